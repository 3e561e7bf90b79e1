/*
 * Sealed outcome of a subscription check before purchase; data cases carry the IDs needed to act
 * on it.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

/**
 * 订阅检查状态
 */
sealed class SubscriptionCheckState {
    data object Idle : SubscriptionCheckState()
    data object Checking : SubscriptionCheckState()
    data object CanPurchase : SubscriptionCheckState() // 可以购买
    data class AlreadySubscribed(val productId: String) : SubscriptionCheckState() // 已订阅相同
    /**
     * existingPurchaseToken and existingProductId describe the current purchase, and
     * targetProductId the requested one.
     */
    data class NeedsUpgradeOrDowngrade(
        val existingPurchaseToken: String,
        val existingProductId: String,
        val targetProductId: String,
        val isUpgrade: Boolean
    ) : SubscriptionCheckState() // 需要升级/降级
    /**
     * Unlike the other Error states, this message is non-null.
     */
    data class Error(val message: String) : SubscriptionCheckState()
}

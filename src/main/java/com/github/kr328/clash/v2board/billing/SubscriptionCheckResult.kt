package com.github.kr328.clash.v2board.billing

/**
 * Only UpgradeOrDowngrade carries the existing purchase token; every other outcome holds at most a
 * product id or a reason.
 */
sealed class SubscriptionCheckResult {
    /**
     * No existing subscription
     */
    object NoExistingSubscription : SubscriptionCheckResult()
    
    /**
     * User is already subscribed to the same product
     */
    data class SameProductActive(val productId: String) : SubscriptionCheckResult()
    
    /**
     * Upgrade or downgrade from existing subscription
     */
    data class UpgradeOrDowngrade(
        val existingPurchaseToken: String,
        val existingProductId: String,
        val targetProductId: String,
        val isUpgrade: Boolean
    ) : SubscriptionCheckResult()
    
    /**
     * Purchase should be blocked for the given reason
     */
    data class Blocked(val reason: String) : SubscriptionCheckResult()
}

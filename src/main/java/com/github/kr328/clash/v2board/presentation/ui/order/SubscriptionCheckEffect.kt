/*
 * Continues a purchase after the subscription check: it creates the order when purchase or a plan
 * change is allowed, and otherwise does nothing.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.runtime.State

/**
 * 订阅状态检查副作用处理
 * 处理订阅状态检查的结果，可以购买或需要升降级时继续创建订单
 */
fun checkSubscriptionState(
    model: OrderViewModel,
    planId: Int,
    period: String,
    subscriptionCheckState: State<SubscriptionCheckState>
) {
    when (subscriptionCheckState.value) {
        is SubscriptionCheckState.CanPurchase,
        is SubscriptionCheckState.NeedsUpgradeOrDowngrade -> {
            // Clears any earlier order result before the new order starts.
            model.resetCreateOrderState()
            model.createOrder(planId, period)
        }
        is SubscriptionCheckState.AlreadySubscribed -> {
        }
        is SubscriptionCheckState.Error -> {
        }
        else -> {}
    }
}

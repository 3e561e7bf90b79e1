package com.github.kr328.clash.v2board.presentation.ui.order

/**
 * Starts the pending purchase: checks the subscription first when required,
 * otherwise creates the deposit or plan order directly.
 */
fun checkoutPendingPurchase(
    needsSubscriptionCheck: Boolean,
    model: OrderViewModel,
    planId: Int,
    period: String,
    depositAmount: Int?
) {
    // The subscription check takes priority even when depositAmount is set. A deposit sends planId
    // 0 and period "deposit", not the caller's plan.
    when {
        needsSubscriptionCheck -> {
            model.checkSubscriptionBeforePurchase(planId, period)
        }
        depositAmount != null -> {
            model.resetCreateOrderState()
            model.createOrder(planId = 0, period = "deposit", depositAmount = depositAmount)
        }
        else -> {
            model.resetCreateOrderState()
            model.createOrder(planId = planId, period = period)
        }
    }
}

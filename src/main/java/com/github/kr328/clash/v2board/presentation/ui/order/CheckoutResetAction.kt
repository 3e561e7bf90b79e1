/*
 * Callable that clears both the order-creation and the subscription-check state in the view model,
 * then runs onDone.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

class CheckoutResetAction(
    private val model: OrderViewModel,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        model.resetCreateOrderState()
        model.resetSubscriptionCheckState()
        onDone()
    }
}

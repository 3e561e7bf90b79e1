/*
 * Callable that clears both the order-creation and the subscription-check state, then runs
 * onConfirmed or onDismissed, chosen by the confirmed flag fixed at construction.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

class CheckoutResetBranch(
    private val model: OrderViewModel,
    private val confirmed: Boolean,
    private val onConfirmed: () -> Unit,
    private val onDismissed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        model.resetCreateOrderState()
        model.resetSubscriptionCheckState()
        if (confirmed) {
            onConfirmed()
        } else {
            onDismissed()
        }
    }
}

/*
 * Suspend callback that clears the view model's checkout state and only afterwards runs the
 * caller's payment-completed callback.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import kotlinx.coroutines.CoroutineScope

private class CheckoutCompletion(private val viewModel: OrderViewModel, private val onPaymentCompleted: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.resetCheckoutState()
        onPaymentCompleted()
    }
}

/*
 * Shows a snackbar for a checkout error, using the given fallback text when the error has no
 * message. Then it asks the view model to reset the checkout state once the snackbar is dismissed.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.material3.SnackbarHostState

internal suspend fun checkoutErrorEffect(
    viewModel: OrderViewModel,
    checkoutState: CheckoutState,
    snackbarHostState: SnackbarHostState,
    unknownErrorMsg: String
) {
    if (checkoutState is CheckoutState.Error) {
        snackbarHostState.showSnackbar(checkoutState.message ?: unknownErrorMsg)
        viewModel.resetCheckoutState()
    }
}

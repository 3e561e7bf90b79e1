/*
 * Maps each Google Play payment result to a UI reaction. Success finishes the order, failure and
 * cancellation show a message, Pending only informs the user, and a web view request falls back to
 * the normal checkout. Every handled branch except Pending resets the payment state, so each
 * result is acted on once.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

internal suspend fun googlePlayPaymentEffect(
    viewModel: OrderViewModel,
    googlePlayPaymentState: GooglePlayPaymentState,
    snackbarHostState: SnackbarHostState,
    selectedMethodId: MutableState<Int?>,
    tradeNo: String,
    payFailedMsg: String,
    payCancelledMsg: String,
    onPaymentCompleted: () -> Unit
) {
    when (googlePlayPaymentState) {
        is GooglePlayPaymentState.Success -> {
            // The reset runs before the completion callback, which may leave this screen.
            viewModel.resetGooglePlayPaymentState()
            onPaymentCompleted()
        }
        is GooglePlayPaymentState.Error -> {
            // showSnackbar suspends until the snackbar is dismissed, so the reset below only runs
            // after that.
            snackbarHostState.showSnackbar(
                message = googlePlayPaymentState.message ?: payFailedMsg
            )
            viewModel.resetGooglePlayPaymentState()
        }
        is GooglePlayPaymentState.Cancelled -> {
            snackbarHostState.showSnackbar(payCancelledMsg)
            viewModel.resetGooglePlayPaymentState()
        }
        is GooglePlayPaymentState.Pending -> {
            // No reset here, so the state stays Pending until a later result replaces it.
            snackbarHostState.showSnackbar(googlePlayPaymentState.message)
        }
        is GooglePlayPaymentState.UseNativeWebView -> {
            // If no method is selected, no checkout starts, but the state has already been reset.
            viewModel.resetGooglePlayPaymentState()
            // Fall back to the regular checkout with the selected payment method
            selectedMethodId.value?.let { methodId ->
                viewModel.checkout(methodId, tradeNo)
            }
        }
        else -> {}
    }
}

/*
 * Handles one order-status value after a checkout action. Completion is passed to the caller,
 * cancellation leaves the screen, and an error is shown and then cleared. On both cancel and error
 * the cancel-in-progress flag is cleared so the button stops spinning.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun checkoutStatusEffect(
    viewModel: OrderViewModel,
    orderStatusState: OrderStatusState,
    snackbarHostState: SnackbarHostState,
    isCancelling: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    cancelledMsg: String,
    actionFailedMsg: String,
    onPaymentCompleted: () -> Unit,
    onNavigateBack: () -> Unit
) {
    when (orderStatusState) {
        is OrderStatusState.Completed -> {
            onPaymentCompleted()
        }
        is OrderStatusState.Cancelled -> {
            // Cleared before navigating back, so the spinner is off even if this screen stays in
            // the back stack.
            isCancelling.value = false
            onNavigateBack()
            // The screen is left right away, so the message is shown from the outer scope
            coroutineScope.launch {
                snackbarHostState.showSnackbar(cancelledMsg)
            }
        }
        is OrderStatusState.Error -> {
            isCancelling.value = false
            snackbarHostState.showSnackbar(orderStatusState.message ?: actionFailedMsg)
            // Writes Idle straight into the view model's state, so the same Error is not reported
            // again by a later run of this effect.
            viewModel._orderStatusState.value = OrderStatusState.Idle
        }
        else -> { /* no-op */ }
    }
}

/*
 * Builds composable lambdas for the checkout screen's top bar and the confirm button of the
 * cancel-order dialog, sharing MutableState flags with the caller. The top bar shows a close
 * action only while the checkout state is Success and no cancellation is running, and tapping it
 * sets showCancelDialog. The confirm button hides the dialog, sets isCancelling and then asks the
 * view model to cancel the trade number, which also hides the close action. Both return lambdas
 * instead of composing directly, so callers can pass them as slots.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTopBar
import com.overseaview.meta.R

// Top bar of the checkout screen: title, back navigation and the cancel-order action.
@OptIn(ExperimentalMaterial3Api::class)
internal fun checkoutTopBar(
    onNavigateBack: () -> Unit,
    showCancelDialog: MutableState<Boolean>,
    isCancelling: MutableState<Boolean>,
    checkoutState: State<CheckoutState>,
): @Composable () -> Unit = {
    ClashTopBar(
        title = stringResource(R.string.v2_checkout_title),
        onNavigateBack = onNavigateBack,
        actions = {
            if (checkoutState.value is CheckoutState.Success && !isCancelling.value) {
                // Only opens the dialog; the cancellation itself starts from the confirm button.
                IconButton(onClick = { showCancelDialog.value = true }) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        },
    )
}

// Confirm button of the cancel-order dialog.
internal fun cancelConfirmButton(
    viewModel: OrderViewModel,
    tradeNo: String,
    showCancelDialog: MutableState<Boolean>,
    isCancelling: MutableState<Boolean>,
): @Composable () -> Unit = {
    ClashButton(
        text = stringResource(R.string.v2_checkout_cancel_confirm_btn),
        onClick = {
            showCancelDialog.value = false
            isCancelling.value = true
            viewModel.cancelOrder(tradeNo)
        },
        style = ClashButtonStyle.Primary,
    )
}

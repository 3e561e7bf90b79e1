/*
 * Provides the confirm button for the transfer dialog. On click it checks the typed amount again
 * and reports it upward in cents.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.overseaview.meta.R

import kotlin.math.roundToInt

/**
 * 确认按钮
 */
@Composable
private fun TransferDialogConfirmButton(
    maxAmount: Double,
    onConfirm: (Int) -> Unit,
    isLoading: Boolean,
    amountValid: Boolean,
    amount: MutableState<String>,
    forceShowError: MutableState<Boolean>
) {
    // The button is already disabled while the amount is invalid or a request is loading, yet the
    // click handler repeats the range check on the raw text.
    ClashButton(
        text = stringResource(R.string.v2_action_confirm),
        onClick = {
            val amountDouble = amount.value.toDoubleOrNull()
            if (amountDouble != null && amountDouble > 0 && amountDouble <= maxAmount) {
                // 转换为分
                val amountCents = (amountDouble * 100).roundToInt()
                // The amount must parse and lie in (0, maxAmount]. For example, "3.456" becomes
                // 345.6 and rounds to 346 cents.
                onConfirm(amountCents)
            } else {
                // Invalid input sets the shared flag instead of confirming, and the error display
                // is left to whoever reads that flag.
                forceShowError.value = true
            }
        },
        style = ClashButtonStyle.Primary,
        isLoading = isLoading,
        enabled = amountValid && !isLoading,
        fillMaxWidth = false
    )
}

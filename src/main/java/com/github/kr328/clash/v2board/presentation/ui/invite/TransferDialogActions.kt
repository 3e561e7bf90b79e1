/*
 * Renders the cancel button of the transfer dialog as a text-style button that calls onDismiss,
 * with its enabled state driven by the caller's isLoading flag.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.overseaview.meta.R

// Cancel action of the transfer dialog; disabled while a transfer is running.
@Composable
internal fun TransferDialogActions(
    onDismiss: () -> Unit,
    isLoading: Boolean,
) {
    // The spinner is kept off here even while loading, so the button only greys out.
    ClashButton(
        text = stringResource(R.string.v2_action_cancel),
        onClick = onDismiss,
        style = ClashButtonStyle.Text,
        enabled = !isLoading,
        isLoading = false,
    )
}

/*
 * Builds content slots for buttons and a column. Each factory is a plain function that captures a
 * Compose state holder and returns a composable block. That block reads the state each time it
 * runs, so whichever composable hosts it redraws when the state changes.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardState
import com.github.kr328.clash.v2board.presentation.ui.ticket.CreateTicketState
import com.overseaview.meta.R

/**
 * While the flag is true, a small 16 dp spinner replaces the red cancel label. The caller owns the
 * flag and must clear it; the status effect does so on Cancelled or Error.
 */
internal fun CheckoutRowContent(
    isCancelling: MutableState<Boolean>,
): @Composable RowScope.() -> Unit = {
    if (isCancelling.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            strokeWidth = 2.dp,
        )
    } else {
        Text(
            text = stringResource(R.string.v2_checkout_cancel_order),
            color = MaterialTheme.colorScheme.error,
        )
    }
}

/**
 * Only Loading shows the spinner, tinted onPrimary so it stays visible on a filled button. Every
 * other state shows the redeem label.
 */
internal fun GiftCardRedeemButtonContent(
    giftCardState: State<GiftCardState>,
): @Composable RowScope.() -> Unit = {
    if (giftCardState.value is GiftCardState.Loading) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp,
        )
    } else {
        Text(
            text = stringResource(R.string.v2_giftcard_redeem_btn),
        )
    }
}

/**
 * The state is cast to Error without a check, so this block may only be shown while the state is
 * Error. A null message falls back to the generic ticket-error string.
 */
internal fun CreateTicketErrorContent(
    createTicketState: MutableState<CreateTicketState>,
): @Composable ColumnScope.() -> Unit = {
    val error = createTicketState.value as CreateTicketState.Error
    Text(
        text = error.message ?: stringResource(R.string.v2_ticket_create_error),
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodyMedium,
    )
}

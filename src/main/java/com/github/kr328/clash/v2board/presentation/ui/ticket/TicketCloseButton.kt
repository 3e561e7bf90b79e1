/*
 * Adds a close-ticket text button to a row, such as the top bar's actions, but only while the
 * loaded ticket has status 0. It reads detailState during composition, so the button appears or
 * disappears whenever the view model publishes a new detail state. A click hands off to
 * TicketCloseAction.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashPalette
import com.overseaview.meta.R

internal class TicketCloseButton(
    private val viewModel: TicketViewModel,
    private val ticketId: Int,
    private val spacing: ClashSpacing,
    private val detailState: State<TicketDetailState>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        scope.run {
            val state = detailState.value
            // Idle, Loading and Error states, and any ticket status other than 0, render nothing.
            if (state is TicketDetailState.Success && state.ticket.status == 0) {
                // remember keyed on viewModel and ticketId keeps one TicketCloseAction per ticket
                // across recompositions, instead of building a new click handler each time.
                TextButton(
                    onClick = remember(viewModel, ticketId) { TicketCloseAction(viewModel, ticketId) },
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = ClashPalette.danger
                    ),
                    contentPadding = PaddingValues(
                        horizontal = spacing.sm,
                        vertical = spacing.xs
                    )
                ) {
                    Text(stringResource(R.string.v2_ticket_close))
                }
            }
        }
    }
}

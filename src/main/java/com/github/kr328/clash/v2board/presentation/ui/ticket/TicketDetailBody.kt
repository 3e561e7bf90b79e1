/*
 * Fills the area inside the scaffold padding with whatever matches the current ticket detail
 * state: nothing while idle, a centred spinner while loading, the message list once loaded, or an
 * error text with a retry button. Reply results are only looked at inside the loaded branch, so a
 * send success or failure has no visible effect while the detail is idle, loading or failed. Both
 * state holders are read during composition, so a change in either one re-runs this body.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.tabletListContainer
import com.overseaview.meta.R

internal class TicketDetailBody(
    private val viewModel: TicketViewModel,
    private val ticketId: Int,
    private val detailState: State<TicketDetailState>,
    private val replyState: State<TicketReplyState>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            when (val state = detailState.value) {
                is TicketDetailState.Idle -> { /* no-op */ }
                is TicketDetailState.Loading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                is TicketDetailState.Success -> {
                    val ticket = state.ticket
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .tabletListContainer(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        ticketMessages(ticket = ticket)
                    }
                    // The reply effect and Snackbar are placed after the list in the same Box, so
                    // the Snackbar overlays the bottom of the list instead of pushing it up.
                    when (val reply = replyState.value) {
                        is TicketReplyState.Success -> {
                            // Keyed on the Success value, the effect runs once for each distinct
                            // reply result: TicketReplyEffect reloads the ticket detail and sets
                            // the reply state back to Idle, which removes this branch on the next
                            // composition.
                            LaunchedEffect(reply) { TicketReplyEffect(viewModel, ticketId).invoke() }
                        }
                        is TicketReplyState.Error -> {
                            // A failed reply shows a Snackbar pinned to the bottom centre with 16
                            // dp padding; it stays for as long as the reply state remains Error,
                            // since nothing in this body clears it.
                            Snackbar(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(16.dp)
                            ) {
                                TicketErrorContent(reply)
                            }
                        }
                        else -> Unit
                    }
                }
                is TicketDetailState.Error -> {
                    val spacing = LocalClashSpacing.current
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A null error message falls back to the generic load-failed string.
                        Text(
                            text = state.message ?: stringResource(R.string.v2_error_load_failed),
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.error
                        )
                        Spacer(Modifier.height(spacing.sm))
                        // Retry calls loadTicketDetail for the same ticketId through
                        // TicketReloadAction; the remembered instance is only rebuilt when
                        // viewModel or ticketId change.
                        ClashButton(
                            text = stringResource(R.string.v2_notice_retry),
                            onClick = remember(viewModel, ticketId) { TicketReloadAction(viewModel, ticketId) },
                            style = ClashButtonStyle.Secondary
                        )
                    }
                }
            }
        }
    }
}

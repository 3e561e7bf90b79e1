/*
 * Shows the reply input only while the ticket detail is loaded and the ticket status is 0, and
 * keeps the typed text in the caller-owned replyText state.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class TicketReplyBox(
    private val viewModel: TicketViewModel,
    private val ticketId: Int,
    private val detailState: State<TicketDetailState>,
    private val replyText: MutableState<String>,
    private val replyState: State<TicketReplyState>
) {
    @Composable
    operator fun invoke() {
        val state = detailState.value
        if (state is TicketDetailState.Success && state.ticket.status == 0) {
            // The text-change lambda is remembered without keys because it only writes to
            // replyText; the send action is rebuilt only when viewModel or ticketId change, and it
            // receives replyText itself.
            ReplyBox(
                text = replyText.value,
                onTextChange = remember { { text: String -> replyText.value = text } },
                onSend = remember(viewModel, ticketId) { TicketSendAction(viewModel, ticketId, replyText) },
                // True while a reply is being sent.
                loading = replyState.value is TicketReplyState.Loading
            )
        }
    }
}

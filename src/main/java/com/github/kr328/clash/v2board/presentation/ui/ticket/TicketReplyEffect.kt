package com.github.kr328.clash.v2board.presentation.ui.ticket

internal class TicketReplyEffect(
    private val viewModel: TicketViewModel,
    private val ticketId: Int
) : () -> Unit {
    /**
     * Reloads the ticket after a reply succeeds, so the sent message shows in the thread.
     */
    override fun invoke() {
        viewModel.loadTicketDetail(ticketId)
        // Reset the reply state once the refresh has been triggered.
        viewModel._replyState.value = TicketReplyState.Idle
    }
}

/*
 * Retry callback that reloads the held ticket's detail through the view model.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

internal class TicketReloadAction(
    private val viewModel: TicketViewModel,
    private val ticketId: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.loadTicketDetail(ticketId)
    }
}

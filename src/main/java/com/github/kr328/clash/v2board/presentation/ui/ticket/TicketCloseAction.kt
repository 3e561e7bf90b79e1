/*
 * Click callback that asks the view model to close the ticket with the held id.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

internal class TicketCloseAction(
    private val viewModel: TicketViewModel,
    private val ticketId: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.closeTicket(ticketId)
    }
}

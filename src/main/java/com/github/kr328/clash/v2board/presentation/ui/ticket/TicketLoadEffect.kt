/*
 * No-argument callback that asks the view model to load one ticket's detail.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

internal class TicketLoadEffect(
    private val viewModel: TicketViewModel,
    private val ticketId: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.loadTicketDetail(ticketId)
    }
}

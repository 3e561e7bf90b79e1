/*
 * Models the ticket detail screen as one of four states, where Success holds the loaded ticket and
 * Error a possibly null message.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import com.github.kr328.clash.v2board.data.api.model.response.Ticket

sealed class TicketDetailState {
    object Idle : TicketDetailState()
    object Loading : TicketDetailState()
    data class Success(val ticket: Ticket) : TicketDetailState()
    data class Error(val message: String?) : TicketDetailState()
}

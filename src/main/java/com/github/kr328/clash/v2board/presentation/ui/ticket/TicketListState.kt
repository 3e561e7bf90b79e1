/*
 * States of the ticket list screen; Empty is its own object, distinct from Success holding a list.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import com.github.kr328.clash.v2board.data.api.model.response.Ticket

sealed class TicketListState {
    object Loading : TicketListState()
    data class Success(val tickets: List<Ticket>) : TicketListState()
    data class Error(val message: String?) : TicketListState()
    object Empty : TicketListState()
}

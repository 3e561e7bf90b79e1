/*
 * Runs the ticket use cases in viewModelScope and publishes each outcome through four StateFlows:
 * list, detail, creation and reply. Every action except closeTicket first sets its flow to
 * Loading, then turns the result into Success, Empty or Error with the exception message. A
 * successful reply re-runs loadTicketDetail for the same id, and a successful close re-runs
 * loadTickets, so the UI sees refreshed data through the existing flows.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.kr328.clash.v2board.domain.usecase.ticket.CloseTicketUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.CreateTicketUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.GetTicketDetailUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.GetTicketsUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.ReplyTicketUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TicketViewModel(
    private val getTicketsUseCase: GetTicketsUseCase,
    private val getTicketDetailUseCase: GetTicketDetailUseCase,
    private val createTicketUseCase: CreateTicketUseCase,
    private val replyTicketUseCase: ReplyTicketUseCase,
    private val closeTicketUseCase: CloseTicketUseCase
) : ViewModel() {

    /**
     * The list starts as Loading while the other three flows start Idle, so a collector sees a
     * loading state until the first loadTickets finishes.
     */
    internal val _ticketListState = MutableStateFlow<TicketListState>(TicketListState.Loading)
    val ticketListState: StateFlow<TicketListState> = _ticketListState

    internal val _ticketDetailState = MutableStateFlow<TicketDetailState>(TicketDetailState.Idle)
    val ticketDetailState: StateFlow<TicketDetailState> = _ticketDetailState

    internal val _createTicketState = MutableStateFlow<CreateTicketState>(CreateTicketState.Idle)
    val createTicketState: StateFlow<CreateTicketState> = _createTicketState

    internal val _replyState = MutableStateFlow<TicketReplyState>(TicketReplyState.Idle)
    val replyState: StateFlow<TicketReplyState> = _replyState

    fun loadTickets() {
        viewModelScope.launch {
            _ticketListState.value = TicketListState.Loading
            getTicketsUseCase()
                .onSuccess { tickets ->
                    _ticketListState.value = if (tickets.isEmpty()) {
                        TicketListState.Empty
                    } else {
                        TicketListState.Success(tickets)
                    }
                }
                .onFailure { error ->
                    _ticketListState.value = TicketListState.Error(error.message)
                }
        }
    }

    /**
     * Each call launches its own coroutine, so with two quick calls for different ids, whichever
     * finishes last sets the detail state.
     */
    fun loadTicketDetail(ticketId: Int) {
        viewModelScope.launch {
            _ticketDetailState.value = TicketDetailState.Loading
            getTicketDetailUseCase(ticketId)
                .onSuccess { ticket ->
                    _ticketDetailState.value = TicketDetailState.Success(ticket)
                }
                .onFailure { error ->
                    _ticketDetailState.value = TicketDetailState.Error(error.message)
                }
        }
    }

    fun createTicket(subject: String, level: Int, message: String) {
        viewModelScope.launch {
            _createTicketState.value = CreateTicketState.Loading
            createTicketUseCase(subject, level, message)
                .onSuccess {
                    // Success carries no ticket, and the list state changes only when loadTickets
                    // runs again.
                    _createTicketState.value = CreateTicketState.Success
                }
                .onFailure { error ->
                    _createTicketState.value = CreateTicketState.Error(error.message)
                }
        }
    }

    fun replyTicket(ticketId: Int, message: String) {
        viewModelScope.launch {
            _replyState.value = TicketReplyState.Loading
            replyTicketUseCase(ticketId, message)
                .onSuccess {
                    // Success is set before the reload is launched, so replyState shows Success
                    // while the detail flow goes through Loading again.
                    _replyState.value = TicketReplyState.Success
                    // Reload detail after reply
                    loadTicketDetail(ticketId)
                }
                .onFailure { error ->
                    _replyState.value = TicketReplyState.Error(error.message)
                }
        }
    }

    fun closeTicket(ticketId: Int) {
        viewModelScope.launch {
            // No state is set here: a failure publishes nothing, and a success shows only through
            // the reloaded list.
            closeTicketUseCase(ticketId)
                .onSuccess {
                    // Reload list after closing
                    loadTickets()
                }
        }
    }
}

/*
 * Lifecycle states for creating a ticket: idle, in progress, failed with an optional message, or
 * done.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

sealed class CreateTicketState {

    data object Idle : CreateTicketState()

    data object Loading : CreateTicketState()

    data class Error(val message: String?) : CreateTicketState()

    data object Success : CreateTicketState()
}

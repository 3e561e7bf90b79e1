/*
 * Tracks a ticket reply submission; Success carries no data, while Error holds a possibly null
 * message.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

sealed class TicketReplyState {
    object Idle : TicketReplyState()
    object Loading : TicketReplyState()
    object Success : TicketReplyState()
    data class Error(val message: String?) : TicketReplyState()
}

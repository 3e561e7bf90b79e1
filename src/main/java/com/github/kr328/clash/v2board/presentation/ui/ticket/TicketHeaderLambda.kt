/*
 * Holds a ticket's header fields so that TicketHeader can later be called with no arguments;
 * invoke passes all five fields to it by name.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.runtime.Composable

internal class TicketHeaderLambda(
    private val subject: String,
    private val status: Int,
    private val level: Int,
    private val replyStatus: Int?,
    private val createdAt: Long
) {
    @Composable
    operator fun invoke() {
        TicketHeader(
            subject = subject,
            status = status,
            level = level,
            replyStatus = replyStatus,
            createdAt = createdAt
        )
    }
}

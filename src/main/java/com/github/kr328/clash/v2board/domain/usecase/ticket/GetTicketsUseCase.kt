/*
 * Fetches tickets from the repository and, on success, orders them by most recent updatedAt first.
 */
package com.github.kr328.clash.v2board.domain.usecase.ticket

import com.github.kr328.clash.v2board.data.api.model.response.Ticket
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class GetTicketsUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(): Result<List<Ticket>> {
        // Failures pass through unchanged; ties on updatedAt keep the repository's order because
        // the sort is stable.
        return repository.getTickets().map { tickets ->
            tickets.sortedByDescending { it.updatedAt }
        }
    }
}

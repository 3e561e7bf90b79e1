/*
 * Validates a ticket id, then hands the close request to the repository.
 */
package com.github.kr328.clash.v2board.domain.usecase.ticket

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class CloseTicketUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(id: Int): Result<Unit> {
        // Zero and negative ids fail here without any repository call.
        if (id <= 0) {
            return Result.failure(Exception("无效的工单ID"))
        }
        return repository.closeTicket(id)
    }
}

/*
 * Guards the ticket id, then returns the repository's detail lookup Result as is.
 */
package com.github.kr328.clash.v2board.domain.usecase.ticket

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class GetTicketDetailUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(id: Int): Result<TicketDetail> {
        // Ids such as 0 or -5 fail without a repository call.
        if (id <= 0) {
            return Result.failure(Exception("无效的工单ID"))
        }
        return repository.getTicketDetail(id)
    }
}

/*
 * Validates the id and reply text before handing the reply to the repository.
 */
package com.github.kr328.clash.v2board.domain.usecase.ticket

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class ReplyTicketUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(id: Int, message: String): Result<Unit> {
        if (id <= 0) {
            return Result.failure(Exception("无效的工单ID"))
        }
        // A message of only whitespace counts as blank and is refused.
        if (message.isBlank()) {
            return Result.failure(Exception("请输入回复内容"))
        }
        return repository.replyTicket(id, message)
    }
}

/*
 * Checks ticket input locally and returns the first failure in the order subject, message, level;
 * only input that passes all three reaches the repository.
 */
package com.github.kr328.clash.v2board.domain.usecase.ticket

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class CreateTicketUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(subject: String, level: Int, message: String): Result<Unit> {
        if (subject.isBlank()) {
            return Result.failure(Exception("请输入工单主题"))
        }
        if (message.isBlank()) {
            return Result.failure(Exception("请输入工单内容"))
        }
        // Accepts levels 0, 1 and 2; for example 3 or -1 fails here.
        if (level !in 0..2) {
            return Result.failure(Exception("无效的工单等级"))
        }
        return repository.createTicket(subject, level, message)
    }
}

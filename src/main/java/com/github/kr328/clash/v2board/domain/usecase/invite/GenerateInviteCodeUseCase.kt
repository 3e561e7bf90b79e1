/*
 * Requests a new invite code from the repository, returning its Result unchanged; the code itself
 * may be null.
 */
package com.github.kr328.clash.v2board.domain.usecase.invite

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

/**
 * Generate invite code use case
 * 生成邀请码用例
 */
class GenerateInviteCodeUseCase(
    private val repository: V2BoardRepository
) {
    suspend operator fun invoke(): Result<String?> {
        return repository.generateInviteCode()
    }
}

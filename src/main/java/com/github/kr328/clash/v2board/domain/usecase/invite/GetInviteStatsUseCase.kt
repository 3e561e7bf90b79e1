package com.github.kr328.clash.v2board.domain.usecase.invite

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

/**
 * Get invite stats use case
 * 获取邀请统计用例
 */
class GetInviteStatsUseCase(
    private val repository: V2BoardRepository
) {
    /**
     * Returns the repository result as is; its type comes from the repository.
     */
    suspend operator fun invoke() = repository.getInviteStats()
}

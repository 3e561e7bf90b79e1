/*
 * Fetches one page of invite details from the repository after clamping the paging arguments.
 */
package com.github.kr328.clash.v2board.domain.usecase.invite

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

/**
 * Get invite details use case
 * 获取邀请详情列表用例
 */
class GetInviteDetailsUseCase(
    private val repository: V2BoardRepository
) {
    suspend operator fun invoke(page: Int = 1, pageSize: Int = 10) = run {
        // A page of 0 or below becomes 1.
        val safePage = if (page < 1) 1 else page
        // Sizes below 10 become 10, so pageSize 5 sends 10; larger sizes pass unchanged.
        val safePageSize = if (pageSize < 10) 10 else pageSize
        repository.getInviteDetails(page = safePage, pageSize = safePageSize)
    }
}

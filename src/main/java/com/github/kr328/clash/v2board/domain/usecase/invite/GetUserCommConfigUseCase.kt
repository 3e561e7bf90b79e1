package com.github.kr328.clash.v2board.domain.usecase.invite

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

/**
 * Get user comm config use case
 */
class GetUserCommConfigUseCase(
    private val repository: V2BoardRepository
) {
    /**
     * Delegates directly to the repository; no arguments and no checks added here.
     */
    suspend operator fun invoke() = repository.getUserCommConfig()
}

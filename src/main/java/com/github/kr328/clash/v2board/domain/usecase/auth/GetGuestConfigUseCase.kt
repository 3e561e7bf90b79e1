/*
 * Fetches the guest configuration from the repository with no local checks and returns its Result
 * unchanged.
 */
package com.github.kr328.clash.v2board.domain.usecase.auth

import com.github.kr328.clash.v2board.data.api.model.response.GuestConfig
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class GetGuestConfigUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(): Result<GuestConfig> = repository.getGuestConfig()
}

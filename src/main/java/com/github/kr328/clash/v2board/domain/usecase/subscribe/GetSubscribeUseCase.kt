/*
 * Passes the repository's subscription fetch straight through, returning its Result without
 * filtering or wrapping.
 */
package com.github.kr328.clash.v2board.domain.usecase.subscribe

import com.github.kr328.clash.v2board.data.api.model.response.SubscribeInfo
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class GetSubscribeUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(): Result<SubscribeInfo> {
        return repository.getSubscribe()
    }
}

/*
 * Wraps the repository's suspend traffic-log fetch so that callers invoke the use case object
 * itself as a function.
 */
package com.github.kr328.clash.v2board.domain.usecase.traffic

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class GetTrafficLogUseCase(val repository: V2BoardRepository) {
    suspend operator fun invoke() = repository.getTrafficLog()
}

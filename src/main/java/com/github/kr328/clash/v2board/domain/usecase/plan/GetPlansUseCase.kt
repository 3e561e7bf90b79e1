/*
 * Fetches plans from the repository and, on success, keeps only those whose show field equals 1,
 * sorted ascending by sort; failures pass through unchanged.
 */
package com.github.kr328.clash.v2board.domain.usecase.plan

import com.github.kr328.clash.v2board.data.api.model.response.PlanDetail
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class GetPlansUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(): Result<List<PlanDetail>> {
        return repository.getPlans().map { plans ->
            plans.filter { it.show == 1 }.sortedBy { it.sort }
        }
    }
}

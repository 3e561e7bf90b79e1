/*
 * Fetches the order list from the repository and, on success, returns it sorted newest first; a
 * failed Result is returned unchanged.
 */
package com.github.kr328.clash.v2board.domain.usecase.order

import com.github.kr328.clash.v2board.data.api.model.response.OrderItem
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class GetOrdersUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(): Result<List<OrderItem>> {
        val result = repository.getOrders()
        if (result.isSuccess) {
            // Sort by created_at descending (latest first)
            val sortedList = result.getOrThrow().sortedByDescending { it.createdAt }
            return Result.success(sortedList)
        }
        return result
    }
}

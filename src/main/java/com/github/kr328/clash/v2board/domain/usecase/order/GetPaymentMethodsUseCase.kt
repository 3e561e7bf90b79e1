/*
 * Loads payment methods from the repository and keeps the visible ones in ascending sort order; a
 * failed Result passes through untouched.
 */
package com.github.kr328.clash.v2board.domain.usecase.order

import com.github.kr328.clash.v2board.data.api.model.response.PaymentMethod
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class GetPaymentMethodsUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(): Result<List<PaymentMethod>> {
        val result = repository.getPaymentMethods()
        if (result.isSuccess) {
            val sortedList = result.getOrThrow()
                .filter { it.isVisible() } // Only show visible payment methods
                .sortedBy { it.sort } // Sort by provided sort order
            return Result.success(sortedList)
        }
        return result
    }
}

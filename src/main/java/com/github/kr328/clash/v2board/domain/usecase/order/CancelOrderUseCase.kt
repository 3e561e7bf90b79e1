/*
 * Rejects a blank trade number with a failed Result before any repository call; otherwise returns
 * the repository's cancellation Result unchanged.
 */
package com.github.kr328.clash.v2board.domain.usecase.order

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class CancelOrderUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(tradeNo: String): Result<Unit> {
        if (tradeNo.isBlank()) {
            return Result.failure(Exception("无效的订单号"))
        }
        return repository.cancelOrder(tradeNo)
    }
}

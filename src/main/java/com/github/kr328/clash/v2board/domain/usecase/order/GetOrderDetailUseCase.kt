/*
 * Rejects a blank trade number with an IllegalArgumentException failure; otherwise fetches that
 * order's detail from the repository and returns its Result as is.
 */
package com.github.kr328.clash.v2board.domain.usecase.order

import com.github.kr328.clash.v2board.data.api.model.response.OrderDetail
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class GetOrderDetailUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(tradeNo: String): Result<OrderDetail> {
        if (tradeNo.isBlank()) {
            return Result.failure(IllegalArgumentException("订单号无效"))
        }
        return repository.getOrderDetail(tradeNo)
    }
}

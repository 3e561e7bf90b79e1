/*
 * Checks the trade number and payment id, then returns the repository's checkout Result unchanged.
 */
package com.github.kr328.clash.v2board.domain.usecase.order

import com.github.kr328.clash.v2board.data.api.model.response.CheckoutResponse
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class CheckoutOrderUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(paymentId: Int, tradeNo: String): Result<CheckoutResponse> {
        // The trade number is checked first, so when both inputs are bad the failure names the
        // order.
        if (tradeNo.isBlank()) {
            return Result.failure(Exception("无效的订单号"))
        }
        if (paymentId <= 0) { // 支付方式ID必须是正数
            return Result.failure(Exception("请选择支付方式"))
        }
        return repository.checkout(paymentId, tradeNo)
    }
}

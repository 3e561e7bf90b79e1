/*
 * Checks a coupon code against one plan by passing both straight to the repository; the
 * repository's Result, success or failure, is returned as it is.
 */
package com.github.kr328.clash.v2board.domain.usecase.order

import com.github.kr328.clash.v2board.data.api.model.response.CouponCheckResponse
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

/**
 * 检查优惠券用例
 */
class CheckCouponUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(code: String, planId: Int): Result<CouponCheckResponse> = repository.checkCoupon(code, planId)
}

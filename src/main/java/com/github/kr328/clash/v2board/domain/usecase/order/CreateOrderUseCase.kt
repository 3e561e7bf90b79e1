/*
 * Validates order input before the repository creates an order, splitting on planId: zero means a
 * deposit, and any other value means a plan purchase.
 */
package com.github.kr328.clash.v2board.domain.usecase.order

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class CreateOrderUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(planId: Int, period: String, depositAmountInCents: Int?): Result<String> {
        // Allowed period keys; deposit is listed here but rejected for plan purchases below.
        val validPeriods = listOf("month_price", "quarter_price", "half_year_price", "year_price", "two_year_price", "three_year_price", "onetime_price", "reset_price", "deposit")

        if (planId == 0) { // 充值请求，planId 为 0
            if (period != "deposit") {
                return Result.failure(Exception("充值请求的周期必须为 deposit"))
            }
            // Null and non-positive amounts fail here, so the upper-bound check below never sees
            // null.
            if (depositAmountInCents == null || depositAmountInCents <= 0) {
                return Result.failure(Exception("请输入有效的充值金额"))
            }
            if (depositAmountInCents >= 9999999) { // 9999999 分 = 99999.99 元
                return Result.failure(Exception("单次充值金额需小于 99,999.99 元"))
            }
        } else { // 购买套餐请求
            // Reached only for nonzero ids, so this rejects negatives; for example, planId -3
            // fails here.
            if (planId <= 0) {
                return Result.failure(Exception("无效的套餐ID"))
            }
            if (period.isBlank()) {
                return Result.failure(Exception("请选择购买周期"))
            }
            if (!validPeriods.contains(period) || period == "deposit") {
                 return Result.failure(Exception("无效的购买周期"))
            }
        }
        // depositAmountInCents is forwarded as given, and it is not checked on the plan branch.
        return repository.createOrder(planId, period, depositAmountInCents)
    }
}

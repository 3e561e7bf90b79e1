/*
 * Coupon check answer that turns the coupon's type and value into a discount in cents and a text
 * label.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * 优惠券校验响应
 */
data class CouponCheckResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: Int, // 1-固定金额，2-百分比
    @SerializedName("value") val value: Int
) {
    /**
     * 计算折扣金额
     * @param originalPrice 原始价格（分）
     * @return 折扣金额（分）
     */
    fun calculateDiscount(originalPrice: Int): Int {
        return when (type) {
            1 -> value // 固定金额减免
            // Integer division truncates, so price 1999 with value 15 gives 29985 / 100 = 299.
            2 -> (originalPrice * value) / 100 // 百分比折扣
            else -> 0
        }
    }

    fun getDiscountDescription(): String {
        return when (type) {
            // Value is in cents here, so 250 shows as 2.5.
            1 -> "减免 ${value / 100.0} 元"
            2 -> "折扣 ${value}%"
            else -> "未知优惠"
        }
    }

}

/*
 * Coupon check body sending a coupon code together with the plan it targets.
 */
package com.github.kr328.clash.v2board.data.api.model.request

import com.google.gson.annotations.SerializedName

data class CouponCheckRequest(
    @SerializedName("code") val code: String,
    @SerializedName("plan_id") val planId: Int
)

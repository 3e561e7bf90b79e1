/*
 * Order creation body; coupon code and deposit amount are optional and default to null, so callers
 * may leave them unset.
 */
package com.github.kr328.clash.v2board.data.api.model.request

import com.google.gson.annotations.SerializedName

data class CreateOrderRequest(
    @SerializedName("plan_id") val planId: Int,
    @SerializedName("period") val period: String,
    @SerializedName("coupon_code") val couponCode: String? = null,
    @SerializedName("deposit_amount") val depositAmount: Int? = null
)

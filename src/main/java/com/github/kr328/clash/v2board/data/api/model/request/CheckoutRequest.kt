/*
 * Checkout body pairing an order's trade number with a numeric payment method.
 */
package com.github.kr328.clash.v2board.data.api.model.request

import com.google.gson.annotations.SerializedName

data class CheckoutRequest(
    @SerializedName("trade_no") val tradeNo: String,
    @SerializedName("method") val method: Int
)

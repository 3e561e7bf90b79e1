/*
 * Google Play purchase verification body linking an order's trade number to the purchase token and
 * product id, with an optional formatted price and currency code that default to null.
 */
package com.github.kr328.clash.v2board.data.api.model.request

import com.google.gson.annotations.SerializedName

data class GooglePlayVerifyRequest(
    @SerializedName("trade_no") val tradeNo: String,
    @SerializedName("purchase_token") val purchaseToken: String,
    @SerializedName("product_id") val productId: String,
    @SerializedName("gp_formatted_price") val gpFormattedPrice: String? = null,
    @SerializedName("gp_currency_code") val gpCurrencyCode: String? = null
)

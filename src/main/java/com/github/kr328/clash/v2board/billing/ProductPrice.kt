/*
 * Holds one product's display price alongside its raw micros amount and currency code.
 */
package com.github.kr328.clash.v2board.billing

data class ProductPrice(
    val productId: String,
    val title: String,
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String
)

/*
 * Payment body carrying trade_no and a method that defaults to StripeCheckout when none is passed.
 */
package com.github.kr328.clash.v2board.data.api.model.request

data class StripePaymentRequest(
    val trade_no: String,
    val method: String = "StripeCheckout"
)

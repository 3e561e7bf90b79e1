package com.github.kr328.clash.v2board.data.api.model.response

/**
 * Stripe 公钥响应
 */
data class StripePublicKey(
    val stripe_pk: String
)

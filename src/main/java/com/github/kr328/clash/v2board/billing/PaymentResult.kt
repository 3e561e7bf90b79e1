/*
 * Sealed set of five payment outcomes, so an exhaustive when must handle every one.
 */
package com.github.kr328.clash.v2board.billing

sealed class PaymentResult {
    /**
     * Both fields default to null, so a success may carry no token or product.
     */
    data class Success(
        val purchaseToken: String? = null,
        val productId: String? = null
    ) : PaymentResult()

    data class Failed(val error: String) : PaymentResult()

    object Cancelled : PaymentResult()

    data class Pending(val message: String) : PaymentResult()

    object UseNativeWebView : PaymentResult()
}

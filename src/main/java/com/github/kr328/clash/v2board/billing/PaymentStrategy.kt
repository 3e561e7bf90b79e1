/*
 * Declares the payment contract that PaymentManager builds: initialize, pay, price lookup by
 * product id, and release.
 */
package com.github.kr328.clash.v2board.billing

import android.app.Activity

interface PaymentStrategy {
    suspend fun initialize()

    suspend fun pay(activity: Activity, productId: String, planId: Int, period: String, couponId: Int): PaymentResult
    suspend fun queryProductPrices(productIds: List<String>): Map<String, ProductPrice>
    fun release()
}

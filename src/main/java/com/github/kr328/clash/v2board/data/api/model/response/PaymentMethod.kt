/*
 * Gson-mapped payment method with helpers that add a handling fee to an integer amount and
 * classify the method by its payment string; the total builds on the fee.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

data class PaymentMethod(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("uuid")
    val uuid: String,
    
    @SerializedName("name")
    val name: String,
    
    @SerializedName("payment")
    val payment: String,
    
    @SerializedName("icon")
    val icon: String?,
    
    @SerializedName("handling_fee_fixed")
    val handlingFeeFixed: Int?,
    
    @SerializedName("handling_fee_percent")
    val handlingFeePercent: Double?,
    
    @SerializedName("show")
    val show: Int? = 1,
    
    @SerializedName("notify_domain")
    val notifyDomain: String?,
    
    @SerializedName("token")
    val token: String? = null,
    
    @SerializedName("sort")
    val sort: Int?
) {
    /**
     * 计算手续费
     */
    fun calculateFee(amount: Int): Int {
        val fixed = handlingFeeFixed ?: 0
        // Percent is of amount, truncated toward zero: 3.5 percent of 1000 gives 35, of 10 gives
        // 0.
        val percent = handlingFeePercent?.times(amount)?.div(100)?.toInt() ?: 0
        return fixed + percent
    }
    
    /**
     * 计算总支付金额
     */
    fun calculateTotalAmount(amount: Int): Int {
        // Example: 1000 with fixed 50 and 3.5 percent gives 1085.
        return amount + calculateFee(amount)
    }
    
    /**
     * 检查是否为 Google Play 支付
     */
    fun isGooglePlayPayment(): Boolean {
        // Case-insensitive substring match, so any payment name containing Google counts.
        return payment.contains("GPBilling", true) || 
               payment.contains("Google", true)
    }
    
    /**
     * 检查是否为 Stripe 支付
     */
    fun isStripePayment(): Boolean {
        return payment.contains("Stripe", true)
    }
    
    /**
     * 检查是否为 WebView 支付
     */
    fun isWebViewPayment(): Boolean {
        val offlinePayments = listOf(
            "Alipay",
            "WechatPay",
            "MGateAlipay",
            "MGateWechatPay"
        )
        // Exact, case-sensitive match against the list, unlike the substring checks above.
        return offlinePayments.contains(payment)
    }
    
    /**
     * 检查支付方式是否可见
     */
    fun isVisible(): Boolean {
        // A missing show value counts as visible; only 0 hides the method.
        return show == null || show != 0
    }
}

/*
 * Holds one order as Gson maps it from JSON with snake_case keys, and derives simple checks from
 * its fields. Nullable fields accept absent or null keys, and surplusOrderIds stays a raw
 * JsonElement, so any JSON shape there parses without error. canCancel and canPay test status,
 * while isGooglePlayOrder tests callbackNo.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 订单模型
 */
data class Order(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("trade_no")
    val tradeNo: String,
    
    @SerializedName("user_id")
    val userId: Int,
    
    @SerializedName("plan_id")
    val planId: Int,
    
    @SerializedName("coupon_id")
    val couponId: Int?,
    
    @SerializedName("payment_id")
    val paymentId: Int?,
    
    @SerializedName("type")
    val type: Int,
    
    @SerializedName("period")
    val period: String?,
    
    @SerializedName("total_amount")
    val totalAmount: Int,
    
    @SerializedName("discount_amount")
    val discountAmount: Int?,
    
    @SerializedName("surplus_amount")
    val surplusAmount: Int?,
    
    @SerializedName("refund_amount")
    val refundAmount: Int?,
    
    @SerializedName("balance_amount")
    val balanceAmount: Int?,
    
    @SerializedName("surplus_order_ids")
    val surplusOrderIds: JsonElement?,
    
    @SerializedName("status")
    val status: Int,
    
    @SerializedName("commission_status")
    val commissionStatus: Int?,
    
    @SerializedName("commission_balance")
    val commissionBalance: Int?,
    
    @SerializedName("actual_commission_balance")
    val actualCommissionBalance: Int?,
    
    @SerializedName("invite_user_id")
    val inviteUserId: Int?,
    
    @SerializedName("callback_no")
    val callbackNo: String?,
    
    @SerializedName("gp_formatted_price")
    val gpFormattedPrice: String?,
    
    @SerializedName("gp_currency_code")
    val gpCurrencyCode: String?,
    
    @SerializedName("created_at")
    val createdAt: Long,
    
    @SerializedName("updated_at")
    val updatedAt: Long
) {
    /**
     * 是否可以取消
     */
    fun canCancel(): Boolean {
        // Only status 0 allows cancelling; any other code returns false.
        return status == 0
    }
    
    /**
     * 是否可以支付
     */
    fun canPay(): Boolean {
        // This is the same test as canCancel, so an order is payable exactly when it is
        // cancellable.
        return status == 0
    }
    
    /**
     * 是否是Google Play订单
     */
    fun isGooglePlayOrder(): Boolean {
        // A null callbackNo makes the ?. call yield null, which == true turns into false; the
        // prefix match is case-sensitive, so "gpa.1" fails.
        return callbackNo?.startsWith("GPA.") == true
    }
}

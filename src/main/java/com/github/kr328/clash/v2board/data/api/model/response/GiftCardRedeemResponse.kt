/*
 * Gift card redemption answer with defaults for absent fields; toResult turns it into a
 * GiftCardRedeemResult.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import androidx.annotation.Keep

/**
 * 礼品卡兑换响应
 */
@Keep
data class GiftCardRedeemResponse(
    val data: Boolean = false,
    val type: Int = 0,                 // 礼品卡类型
    val value: Int = 0,                // 礼品卡数值
    val message: String? = null        // 成功消息
) {
    /**
     * 转换为 GiftCardRedeemResult
     */
    fun toResult(): GiftCardRedeemResult {
        // Only type and value carry over, and amount, days, transferEnable and planId stay null.
        return GiftCardRedeemResult(
            type = type,
            value = value,
            amount = null,
            days = null,
            transferEnable = null,
            planId = null
        )
    }
}

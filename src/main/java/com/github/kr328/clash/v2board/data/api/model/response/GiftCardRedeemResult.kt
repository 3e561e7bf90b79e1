/*
 * Holds the outcome of redeeming a gift card; every field but type may be null, and Gson maps the
 * snake_case keys.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

data class GiftCardRedeemResult(
    val type: Int,                          // 礼品卡类型
    val value: Int?,                        // 数值
    val amount: Int?,
    val days: Int?,                         // 天数
    @SerializedName("transfer_enable") val transferEnable: Long?, // 流量总额
    @SerializedName("plan_id") val planId: Int? // 套餐ID
)

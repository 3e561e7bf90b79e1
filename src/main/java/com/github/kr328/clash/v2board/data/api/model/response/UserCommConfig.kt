package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * 用户通用配置
 */
data class UserCommConfig(
    @SerializedName("withdraw_methods")
    val withdrawMethods: List<String>? = null,

    @SerializedName("withdraw_close")
    val withdrawClose: Int? = null,

    @SerializedName("commission_distribution_enable")
    val commissionDistributionEnable: Int? = null,

    @SerializedName("commission_distribution_l1")
    val commissionDistributionL1: Double? = null,

    @SerializedName("currency_symbol")
    val currencySymbol: String? = null
)

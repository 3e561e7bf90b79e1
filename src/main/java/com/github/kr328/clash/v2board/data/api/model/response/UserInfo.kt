package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * 用户信息
 */
data class UserInfo(
    @SerializedName("email")
    val email: String,

    @SerializedName("transfer_enable")
    val transferEnable: Long,

    @SerializedName("device_limit")
    val deviceLimit: Int,

    @SerializedName("expired_at")
    val expiredAt: Long,

    @SerializedName("balance")
    val balance: Int,

    @SerializedName("commission_balance")
    val commissionBalance: Int,

    @SerializedName("commission_rate")
    val commissionRate: Double? = null,

    // 注册时间: 按常见候选字段名自动容错
    @SerializedName(value = "created_at", alternate = ["register_at", "registered_at"])
    val createdAt: Long? = null,

    @SerializedName("plan_id")
    val planId: Int?,

    @SerializedName("uuid")
    val uuid: String,

    @SerializedName("avatar_url")
    val avatarUrl: String?,

    @SerializedName("remind_expire")
    val remindExpire: Int? = null,

    @SerializedName("remind_traffic")
    val remindTraffic: Int? = null
)

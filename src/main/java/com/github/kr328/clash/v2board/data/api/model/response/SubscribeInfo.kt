/*
 * Gson maps the subscription response's snake_case JSON keys onto these properties through
 * @SerializedName, so the Kotlin names can differ from the keys. The object carries expiry, quota,
 * usage, device and reset figures, plus an optional plan.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Only planId, subscribeUrls, resetDay and plan are nullable. The `= null` default applies to
 * direct constructor calls; when Gson builds the object, the values come from the JSON keys.
 */
data class SubscribeInfo(
    @SerializedName("plan_id")
    val planId: Int?,
    
    @SerializedName("token")
    val token: String,
    
    @SerializedName("subscribe_url")
    val subscribeUrl: String,

    @SerializedName("subscribe_urls")
    val subscribeUrls: List<String>? = null,
    
    @SerializedName("expired_at")
    val expiredAt: Long, // 到期时间（时间戳）
    
    @SerializedName("transfer_enable")
    val transferEnable: Long, // 总流量
    
    @SerializedName("u")
    val u: Long, // 已上传流量
    
    @SerializedName("d")
    val d: Long, // 已下载流量
    
    @SerializedName("device_limit")
    val deviceLimit: Int, // 设备数量限制
    
    @SerializedName("alive_ip")
    val aliveIp: Int, // 在线IP数量
    
    @SerializedName("reset_day")
    val resetDay: Int?, // 流量重置日
    
    @SerializedName("allow_new_period")
    val allowNewPeriod: Int, // 是否允许购买新周期
    
    @SerializedName("plan")
    val plan: Plan?
)

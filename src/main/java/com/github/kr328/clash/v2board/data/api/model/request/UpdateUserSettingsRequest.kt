/*
 * Three user-setting flags, each an Int that defaults to null, so a request can set any subset of
 * them.
 */
package com.github.kr328.clash.v2board.data.api.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserSettingsRequest(
    // 是否自动续费
    @SerializedName("auto_renewal") val autoRenewal: Int? = null,

    // 是否开启到期前提醒
    @SerializedName("remind_expire") val remindExpire: Int? = null,

    // 是否开启流量耗尽提醒
    @SerializedName("remind_traffic") val remindTraffic: Int? = null
)

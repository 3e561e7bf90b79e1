/*
 * Top-level remote configuration mapped from JSON: an optional display name and a list of endpoint
 * entries.
 */
package com.github.kr328.clash.v2board.data.model

import com.google.gson.annotations.SerializedName

data class V2BoardRemoteConfig(
    @SerializedName("appDisplayName") val appDisplayName: String?,
    @SerializedName("v2boardEndpoint") val v2boardEndpoint: List<EndpointConfig>
)

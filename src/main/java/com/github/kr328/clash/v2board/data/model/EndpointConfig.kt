/*
 * Describes one endpoint mapped from JSON keys; the mode defaults to "native" when built through
 * the constructor, and middleware settings are optional.
 */
package com.github.kr328.clash.v2board.data.model

import com.google.gson.annotations.SerializedName

data class EndpointConfig(
    @SerializedName("endpoint") val endpoint: String,
    @SerializedName("mode") val mode: String = "native",
    @SerializedName("middleware") val middleware: MiddlewareConfig? = null
)

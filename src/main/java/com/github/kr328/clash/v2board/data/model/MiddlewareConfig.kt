/*
 * Holds middleware settings mapped from JSON: an AES key, an IV format and an IV length.
 */
package com.github.kr328.clash.v2board.data.model

import com.google.gson.annotations.SerializedName

data class MiddlewareConfig(
    @SerializedName("aesKey") val aesKey: String,
    @SerializedName("ivFormat") val ivFormat: String,
    @SerializedName("ivLength") val ivLength: Int
)

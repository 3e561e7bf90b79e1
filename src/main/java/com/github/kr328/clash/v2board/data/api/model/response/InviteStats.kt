/*
 * Gson model for invite statistics: nullable lists of invite codes and numeric stat values.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

data class InviteStats(
    @SerializedName("codes")
    val codes: List<InviteCode>?,
    @SerializedName("stat")
    val stat: List<Double>?
)

/*
 * Support ticket body with a subject, an integer level and the first message text.
 */
package com.github.kr328.clash.v2board.data.api.model.request

import com.google.gson.annotations.SerializedName

data class CreateTicketRequest(
    @SerializedName("subject") val subject: String,
    @SerializedName("level") val level: Int,
    @SerializedName("message") val message: String
)

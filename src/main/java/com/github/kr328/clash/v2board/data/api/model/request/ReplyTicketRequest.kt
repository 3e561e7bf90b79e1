/*
 * Body for a ticket reply, carrying the ticket id and the message text.
 */
package com.github.kr328.clash.v2board.data.api.model.request

import com.google.gson.annotations.SerializedName

data class ReplyTicketRequest(
    @SerializedName("id") val id: Int,
    @SerializedName("message") val message: String
)

/*
 * Holds one message of a ticket, deserialized by Gson, and decides which side wrote it by
 * comparing user IDs.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

data class TicketMessage(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("user_id")
    val userId: Int,
    
    @SerializedName("ticket_id")
    val ticketId: Int,
    
    @SerializedName("message")
    val message: String,
    
    @SerializedName("created_at")
    val createdAt: Long,
    
    @SerializedName("updated_at")
    val updatedAt: Long
) {
    /**
     * 判断是否为管理员回复
     * 管理员的 user_id 与当前用户不同
     */
    fun isAdminReply(currentUserId: Int): Boolean {
        // Any author other than currentUserId counts as admin: userId 7 with currentUserId 3 gives
        // true, and equal IDs give false.
        return userId != currentUserId
    }
}

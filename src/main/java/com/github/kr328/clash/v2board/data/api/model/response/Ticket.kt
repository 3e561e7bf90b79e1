/*
 * Gson deserializes one support ticket from its JSON keys through @SerializedName, including any
 * nested TicketMessage list.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * level and status are bare integers whose meanings are not defined here. replyStatus, statusText,
 * lastReplyAt, latestMessage and message are nullable, so callers must handle a response that
 * omits them.
 */
data class Ticket(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("user_id")
    val userId: Int,
    
    @SerializedName("last_reply_user_id")
    val lastReplyUserId: Int,
    
    @SerializedName("subject")
    val subject: String,
    
    @SerializedName("level")
    val level: Int, // 优先级
    
    @SerializedName("status")
    val status: Int, // 状态
    
    @SerializedName("reply_status")
    val replyStatus: Int? = null, // 回复状态
    
    @SerializedName("status_text")
    val statusText: String? = null, // 状态文本（后端返回）
    
    @SerializedName("created_at")
    val createdAt: Long,
    
    @SerializedName("updated_at")
    val updatedAt: Long,
    
    @SerializedName("last_reply_at")
    val lastReplyAt: Long? = null, // 最后回复时间（后端返回）
    
    @SerializedName("latest_message")
    val latestMessage: String? = null, // 最新消息（后端返回）
    
    @SerializedName("message")
    val message: List<TicketMessage>? = null // 工单消息列表
)

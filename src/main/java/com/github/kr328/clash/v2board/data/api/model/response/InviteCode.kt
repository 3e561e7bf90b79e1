/*
 * Holds one invite code record that Gson fills from snake_case JSON keys, and derives its
 * availability, a display label and a registration link from the stored status and code.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * 邀请码信息
 */
data class InviteCode(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("user_id")
    val userId: Int,
    
    @SerializedName("code")
    val code: String,
    
    @SerializedName("status")
    val status: Int,               // 0=未使用, 1=已使用
    
    @SerializedName("pv")
    val pv: Int,
    
    @SerializedName("created_at")
    val createdAt: Long,
    
    @SerializedName("updated_at")
    val updatedAt: Long
) {
    /**
     * 是否可用
     */
    val isAvailable: Boolean get() = status == 0
    
    /**
     * 状态文本
     */
    val statusText: String get() = when (status) {
        // Keep this branch in step with isAvailable, which also treats only status 0 as usable.
        0 -> "未使用"
        // Any status other than 0 or 1 falls through to the unknown label below.
        1 -> "已使用"
        else -> "未知状态"
    }
    
    /**
     * 生成邀请链接
     * @param baseUrl 面板基础URL
     */
    fun getInviteLink(baseUrl: String): String = "$baseUrl/#/register?code=$code"
}

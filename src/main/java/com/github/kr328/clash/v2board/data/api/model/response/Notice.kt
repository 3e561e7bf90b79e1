package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * 公告模型
 */
data class Notice(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("img_url")
    val imgUrl: String?,
    @SerializedName("show")
    val show: Int,
    @SerializedName("tags")
    val tags: List<String>?,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("updated_at")
    val updatedAt: Long
) {
    /**
     * 获取纯文本内容（去除HTML标签）
     */
    fun getPlainText(): String {
        // Strips everything from each "<" to the next ">", e.g. "<p>Hi</p>" becomes "Hi". Entities
        // like "&amp;" stay as written, and a "<" with no closing ">" is kept.
        return content.replace(Regex("<[^>]*>"), "")
    }
    
    /**
     * 检查是否有图片
     */
    fun hasImage(): Boolean {
        // A null, empty or whitespace-only URL counts as no image.
        return !imgUrl.isNullOrBlank()
    }
}

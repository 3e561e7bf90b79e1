/*
 * Gson model of one knowledge-base article, with a check that decides whether its body is treated
 * as Markdown or as HTML.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

data class Knowledge(
    @SerializedName("id")
    val id: Int,
    @SerializedName("language")
    val language: String?,
    @SerializedName("category")
    val category: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String?,
    @SerializedName("show")
    val show: Int?,
    @SerializedName("sort")
    val sort: Int?,
    @SerializedName("created_at")
    val createdAt: Long?,
    @SerializedName("updated_at")
    val updatedAt: Long,
) {
    fun isMarkdown(): Boolean {
        // A null body counts as Markdown. Otherwise the body is treated as HTML only if it
        // contains "<html>" or "<!DOCTYPE" anywhere, in any letter case.
        val html = body ?: return true
        return !html.contains("<html>", ignoreCase = true) &&
            !html.contains("<!DOCTYPE", ignoreCase = true)
    }
}

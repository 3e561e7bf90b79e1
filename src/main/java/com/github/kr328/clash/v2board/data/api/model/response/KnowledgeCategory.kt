/*
 * Gson model of a knowledge category. Unlike Knowledge, it declares language, show and createdAt
 * as non-null, while sort stays nullable.
 */
package com.github.kr328.clash.v2board.data.api.model.response

import com.google.gson.annotations.SerializedName

data class KnowledgeCategory(
    @SerializedName("id")
    val id: Int,
    @SerializedName("language")
    val language: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("show")
    val show: Int,
    @SerializedName("sort")
    val sort: Int?,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("updated_at")
    val updatedAt: Long,
)

package com.github.kr328.clash.v2board.data.api.model.response

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** 统一的 API 响应包装 */
@Keep
data class ApiResponse<T>(
    val data: T? = null,
    val message: String? = null,
    val errors: JsonObject? = null,
    @SerializedName("total") val total: Int? = null,
    @SerializedName("current") val current: Int? = null,
    @SerializedName("page_size") val pageSize: Int? = null,
    // Top-level beside data in the checkout answer: -1 paid, 0 QR code URL, 1 redirect URL or form
    val type: Int? = null
)

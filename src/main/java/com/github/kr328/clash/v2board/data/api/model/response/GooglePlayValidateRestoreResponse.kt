package com.github.kr328.clash.v2board.data.api.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Google Play 验证/恢复响应
 */
@Keep
data class GooglePlayValidateRestoreResponse(
    val valid: Boolean,
    val reason: String? = null,
    val message: String? = null,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("expired_at") val expiredAt: Long? = null,
    @SerializedName("auto_renewing") val autoRenewing: Boolean? = null
)

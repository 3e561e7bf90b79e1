/*
 * Body for restoring a Google Play purchase, identified by its purchase token and product id; Keep
 * protects it from code shrinking.
 */
package com.github.kr328.clash.v2board.data.api.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GooglePlayValidateRestoreRequest(
    @SerializedName("purchase_token") val purchaseToken: String,
    @SerializedName("product_id") val productId: String
)

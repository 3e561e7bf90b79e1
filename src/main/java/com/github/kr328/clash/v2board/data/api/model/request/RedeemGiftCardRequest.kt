/*
 * Gift card redemption body; the code property is sent under the key giftcard.
 */
package com.github.kr328.clash.v2board.data.api.model.request

import com.google.gson.annotations.SerializedName

data class RedeemGiftCardRequest(
    @SerializedName("giftcard") val code: String
)

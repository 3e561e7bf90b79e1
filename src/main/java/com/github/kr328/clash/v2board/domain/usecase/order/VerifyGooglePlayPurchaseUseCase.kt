/*
 * Sends Google Play purchase details and the order number to the backend, then maps the reply to a
 * Result. Any exception thrown while building or sending the request becomes a failure instead of
 * propagating.
 */
package com.github.kr328.clash.v2board.domain.usecase.order

import com.github.kr328.clash.v2board.data.api.V2BoardApiService
import com.github.kr328.clash.v2board.data.api.model.request.GooglePlayVerifyRequest

class VerifyGooglePlayPurchaseUseCase(
    private val apiService: V2BoardApiService
) {
    /**
     * 验证 Google Play 购买信息
     *
     * @param tradeNo 订单号
     * @param purchaseToken 购买令牌
     * @param productId 商品ID
     * @param formattedPrice 价格文本
     * @param currencyCode 币种
     * @return 验证结果
     */
    suspend operator fun invoke(
        tradeNo: String,
        purchaseToken: String,
        productId: String,
        formattedPrice: String?,
        currencyCode: String?
    ): Result<Boolean> {
        return try {
            val request = GooglePlayVerifyRequest(
                tradeNo = tradeNo,
                purchaseToken = purchaseToken,
                productId = productId,
                gpFormattedPrice = formattedPrice,
                gpCurrencyCode = currencyCode
            )
            
            val response = apiService.verifyGooglePlayPurchase(request)
            
            // 验证响应
            when {
                // Success requires data and no message. A reply carrying both data and a message
                // falls through to the next branch and fails with that message.
                response.data != null && response.message == null -> {
                    Result.success(response.data)
                }
                response.message != null -> {
                    Result.failure(Exception(response.message))
                }
                else -> {
                    // When neither data nor a message is present, the call fails with a generic
                    // text.
                    Result.failure(Exception("验证失败"))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}

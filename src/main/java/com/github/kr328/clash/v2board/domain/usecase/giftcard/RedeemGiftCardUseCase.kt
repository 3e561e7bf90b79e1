/*
 * Checks a gift card code locally and only then asks the repository to redeem it; rejected codes
 * return a failed Result.
 */
package com.github.kr328.clash.v2board.domain.usecase.giftcard

import com.github.kr328.clash.v2board.data.api.model.response.GiftCardRedeemResult
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

/**
 * 兑换礼品卡用例
 */
class RedeemGiftCardUseCase(
    private val repository: V2BoardRepository,
) {
    /**
     * 兑换礼品卡
     * @param code 兑换码
     */
    suspend operator fun invoke(code: String): Result<GiftCardRedeemResult> {
        // Runs before the length check, so a whitespace-only code gets this message.
        if (code.isBlank()) {
            return Result.failure(Exception("请输入兑换码"))
        }

        // 验证兑换码长度
        if (code.length < 6) {
            // Five characters, such as "ABCDE", fail here; six or more pass.
            return Result.failure(Exception("兑换码长度不正确"))
        }

        return repository.redeemGiftCard(code)
    }
}

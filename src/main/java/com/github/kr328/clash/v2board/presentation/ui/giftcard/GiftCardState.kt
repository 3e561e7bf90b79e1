package com.github.kr328.clash.v2board.presentation.ui.giftcard

import com.github.kr328.clash.v2board.data.api.model.response.GiftCardRedeemResult

/**
 * 礼品卡页 UI 状态。
 */
sealed class GiftCardState {
    /** 初始状态:等待用户输入。 */
    data object Idle : GiftCardState()

    /** 兑换请求进行中。 */
    data object Loading : GiftCardState()

    /**
     * 兑换成功。
     *
     * @param result 服务端返回的兑换结果
     */
    data class Success(val result: GiftCardRedeemResult) : GiftCardState()

    /**
     * 兑换失败。
     *
     * @param message 错误信息,可能为空
     */
    data class Error(val message: String?) : GiftCardState()
}

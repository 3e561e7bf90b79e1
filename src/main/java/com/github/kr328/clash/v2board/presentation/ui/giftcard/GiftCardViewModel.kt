/*
 * Drives the gift-card redeem screen: redeemGiftCard launches a coroutine that sets Loading, calls
 * the use case, and folds its Result into Success or Error. All changes go out through one
 * StateFlow that starts at Idle.
 */
package com.github.kr328.clash.v2board.presentation.ui.giftcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.kr328.clash.v2board.domain.usecase.giftcard.RedeemGiftCardUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 礼品卡兑换页 ViewModel。
 *
 * 职责:
 *   - 调用 [RedeemGiftCardUseCase] 发出兑换请求
 *   - 在 [GiftCardState] 的 Idle / Loading / Success / Error 间流转
 */
class GiftCardViewModel(
    private val redeemGiftCardUseCase: RedeemGiftCardUseCase,
) : ViewModel() {

    /**
     * Internal so the reset extensions in this package can put the state back to Idle.
     */
    internal val _state = MutableStateFlow<GiftCardState>(GiftCardState.Idle)
    val state: StateFlow<GiftCardState> = _state

    /**
     * 发起礼品卡兑换请求。
     */
    fun redeemGiftCard(code: String) {
        viewModelScope.launch {
            _state.value = GiftCardState.Loading
            // Each call starts its own coroutine, and the one that finishes last sets the final
            // state; a null exception message gives Error(null).
            redeemGiftCardUseCase(code).fold(
                onSuccess = { result ->
                    _state.value = GiftCardState.Success(result)
                },
                onFailure = { error ->
                    _state.value = GiftCardState.Error(error.message)
                },
            )
        }
    }
}

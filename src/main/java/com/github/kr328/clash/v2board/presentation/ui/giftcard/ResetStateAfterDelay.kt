/*
 * Waits five seconds, then sets the view model's state to Idle, whatever state it held.
 */
package com.github.kr328.clash.v2board.presentation.ui.giftcard

import kotlinx.coroutines.delay

/**
 * 延迟 5 秒后把状态重置为 Idle。
 */
@Suppress("unused")
internal suspend fun GiftCardViewModel.resetStateAfterDelay() {
    delay(5_000L)
    _state.value = GiftCardState.Idle
}

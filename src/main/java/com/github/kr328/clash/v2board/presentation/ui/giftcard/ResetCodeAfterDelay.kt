/*
 * Empties the input text at once, then after three seconds puts the view model's state back to
 * Idle.
 */
package com.github.kr328.clash.v2board.presentation.ui.giftcard

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 清空输入框,3 秒后把状态退回 Idle。
 */
@Suppress("unused")
internal suspend fun GiftCardViewModel.resetCodeAfterDelay(code: MutableState<String>) {
    code.value = ""
    delay(3_000L)
    _state.value = GiftCardState.Idle
}

package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.runtime.MutableState

/**
 * Stores a switch value and reports both notification settings as 1/0;
 * [changed] 0 reports this switch first, any other value reports it second.
 */
internal class NotificationSwitchChange(
    private val onChanged: (Int, Int) -> Unit,
    private val state: MutableState<Boolean>,
    private val otherState: MutableState<Boolean>,
    private val changed: Int
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // With changed 0 this switch's value goes first to onChanged; otherwise the other switch's
        // value goes first.
        when (changed) {
            0 -> {
                // The state is written before reporting. True maps to 1 and false to 0, so this
                // switch on and the other off gives (1, 0).
                state.value = value
                onChanged(if (value) 1 else 0, if (otherState.value) 1 else 0)
            }
            else -> {
                state.value = value
                onChanged(if (otherState.value) 1 else 0, if (value) 1 else 0)
            }
        }
    }
}

package com.github.kr328.clash.v2board.presentation.ui.dashboard

import com.github.kr328.clash.v2board.data.api.model.response.SubscribeInfo

/**
 * Dashboard subscription status: Idle, Loading, Success with the panel's subscription, or Error.
 */
sealed class SubscribeState {
    object Idle : SubscribeState()
    object Loading : SubscribeState()
    data class Success(val subscribe: SubscribeInfo) : SubscribeState()

    // Holds no state, like ImportState.Error, so any two instances compare equal.
    class Error : SubscribeState() {
        override fun equals(other: Any?) = other is Error
        override fun hashCode() = 0
    }
}

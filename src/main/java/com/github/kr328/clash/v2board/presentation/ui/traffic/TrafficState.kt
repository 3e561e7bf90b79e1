/*
 * Models the traffic screen as loading, loaded logs, empty, or an error that carries a string
 * resource id for its message.
 */
package com.github.kr328.clash.v2board.presentation.ui.traffic

import androidx.annotation.StringRes

import com.github.kr328.clash.v2board.data.api.model.response.TrafficLog

sealed class TrafficState {
    data object Loading : TrafficState()

    data class Success(val logs: List<TrafficLog>) : TrafficState()

    data class Error(@StringRes val resId: Int) : TrafficState()

    data object Empty : TrafficState()
}

/*
 * Holds the traffic log screen state and refreshes it through loadTrafficLog, which calls the use
 * case in viewModelScope. A result with no entries becomes Empty, and any other result becomes
 * Success. A failure replaces the state with Error only when Loading was shown; otherwise the
 * current content stays and a warning is logged.
 */
package com.github.kr328.clash.v2board.presentation.ui.traffic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.domain.usecase.traffic.GetTrafficLogUseCase
import com.overseaview.meta.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 流量记录 ViewModel
 */
class TrafficViewModel(
    private val getTrafficLogUseCase: GetTrafficLogUseCase
) : ViewModel() {

    /**
     * Starts as Loading; state exposes the same flow read-only, while internal leaves it writable
     * within the module.
     */
    internal val _state = MutableStateFlow<TrafficState>(TrafficState.Loading)
    val state: StateFlow<TrafficState> = _state

    /**
     * 加载流量记录
     */
    fun loadTrafficLog(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            val hadSuccessState = _state.value is TrafficState.Success
            // Without forceRefresh, Loading is shown only from the initial Loading or an Error
            // state, so a refresh over Success or Empty keeps its content on screen.
            val shouldShowLoading = if (forceRefresh) {
                true
            } else {
                // 首次加载显示 Loading
                !hadSuccessState && _state.value !is TrafficState.Empty
            }

            if (shouldShowLoading) {
                _state.value = TrafficState.Loading
            }

            getTrafficLogUseCase().fold(
                onSuccess = { data ->
                    _state.value = if (data.isEmpty()) {
                        TrafficState.Empty
                    } else {
                        TrafficState.Success(data)
                    }
                },
                onFailure = { error ->
                    if (shouldShowLoading) {
                        // 首次加载或显示 Loading 时，显示错误页
                        _state.value = TrafficState.Error(R.string.v2_traffic_load_failed)
                    } else {
                        // 刷新失败，保持当前状态
                        Log.w("加载流量日志失败（保持现有数据）: ${error.message}")
                    }
                }
            )
        }
    }
}

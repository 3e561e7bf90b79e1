/*
 * Loads notices through the use case and publishes the result as a NoticeState flow, starting from
 * Loading. A reload that is not forced keeps an already shown Success or Empty state when it
 * fails, so background reloads don't wipe the list.
 */
package com.github.kr328.clash.v2board.presentation.ui.notice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.data.api.interceptor.ApiException
import com.github.kr328.clash.v2board.domain.usecase.content.GetNoticesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NoticeViewModel(
    private val getNoticesUseCase: GetNoticesUseCase
) : ViewModel() {

    private val _state = MutableStateFlow<NoticeState>(NoticeState.Loading)
    val state: StateFlow<NoticeState> = _state

    fun loadNotices(forceRefresh: Boolean) {
        viewModelScope.launch {
            // Checked before any change; a Success or Empty state counts as data already on
            // screen.
            val hasExisting = _state.value is NoticeState.Success || _state.value is NoticeState.Empty
            if (forceRefresh || !hasExisting) {
                _state.value = NoticeState.Loading
            }

            getNoticesUseCase().fold(
                onSuccess = { notices ->
                    _state.value = if (notices.isEmpty()) NoticeState.Empty else NoticeState.Success(notices)
                },
                onFailure = { error ->
                    if (forceRefresh || !hasExisting) {
                        // Only an ApiException carries a message resource id; any other error
                        // gives null here.
                        val messageResId = (error as? ApiException)?.messageResId
                        _state.value = NoticeState.Error(error.message, messageResId)
                    } else {
                        // A failed reload that is not forced, with data already shown, is only
                        // logged, and the state stays as it was.
                        Log.w("加载公告失败（保持现有数据）: ${error.message}")
                    }
                }
            )
        }
    }
}

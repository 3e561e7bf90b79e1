/*
 * Notice screen states: loading, a non-empty notice list, an error with an optional message
 * resource, or empty.
 */
package com.github.kr328.clash.v2board.presentation.ui.notice

sealed class NoticeState {
    data object Loading : NoticeState()
    data class Success(val notices: List<Any?>) : NoticeState()
    data class Error(val message: String?, val messageResId: Int?) : NoticeState()
    data object Empty : NoticeState()
}

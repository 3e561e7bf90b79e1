/*
 * Models one-off invite operations, whose results may be localized through resource ids.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

// Invite操作状态
sealed class InviteOperationState {
    data object Idle : InviteOperationState()
    data object Loading : InviteOperationState()
    /**
     * Success can carry a raw message or a resource id formatted with formatArgs.
     */
    data class Success(
        val message: String? = null,
        val messageResId: Int?,
        val formatArgs: List<Any> = emptyList(),
    ) : InviteOperationState()
    data class Error(val message: String?, val messageResId: Int?) : InviteOperationState()
}

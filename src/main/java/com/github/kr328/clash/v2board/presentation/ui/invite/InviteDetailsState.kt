/*
 * Models loading paginated invite details as idle, loading, success or error states.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import com.github.kr328.clash.v2board.data.api.model.response.InviteDetail
import com.github.kr328.clash.v2board.data.api.model.response.PaginatedResponse

// Invite详情状态
sealed class InviteDetailsState {
    data object Idle : InviteDetailsState()
    data object Loading : InviteDetailsState()
    data class Success(val details: PaginatedResponse<InviteDetail>) : InviteDetailsState()
    /**
     * Errors carry either a raw message or a string resource id; either may be null.
     */
    data class Error(val message: String?, val messageResId: Int?) : InviteDetailsState()
}

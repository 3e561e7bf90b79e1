/*
 * Represents a load as one of three states: in progress, succeeded with InviteStats, or failed
 * with optional message text or resource id.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import com.github.kr328.clash.v2board.data.api.model.response.InviteStats

sealed class InviteState {
    data object Loading : InviteState()
    data class Success(val stats: InviteStats) : InviteState()
    data class Error(val message: String?, val messageResId: Int?) : InviteState()
}

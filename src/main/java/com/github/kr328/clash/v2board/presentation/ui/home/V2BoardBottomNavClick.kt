package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.runtime.MutableState
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterViewModel

/**
 * Bottom navigation tab click on the clicked item, with the user center view model and the current
 * tab state.
 */
class V2BoardBottomNavClick(
    val item: V2BoardBottomNavItem,
    val userCenterViewModel: UserCenterViewModel,
    val state: MutableState<V2BoardTab>,
) : () -> Unit {
    override fun invoke() {
        val currentTab = state.value
        val tab = item.tab
        // Picking the current tab does nothing. Switching to User reloads user info before
        // the tab changes.
        if (currentTab != tab) {
            if (tab == V2BoardTab.User) {
                userCenterViewModel.loadUserInfo(false)
            }
            state.value = tab
        }
    }
}


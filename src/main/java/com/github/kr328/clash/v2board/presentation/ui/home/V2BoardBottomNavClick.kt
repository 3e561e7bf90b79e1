package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.runtime.MutableState
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterViewModel

/**
 * Bottom navigation tab click: f$0 is the clicked item, f$1 the user center view model and f$2 the
 * current tab state. Moved unchanged from branch 12 of the R8 host
 * androidx/compose/runtime/ExternalSyntheticLambda0.kt (GUIDE 3.7).
 */
class V2BoardBottomNavClick(
    val `f$0`: Any?,
    val `f$1`: Any?,
    val `f$2`: Any?,
) : () -> Unit {
    override fun invoke() {
        val state = `f$2` as MutableState<V2BoardTab>
        val currentTab = state.value
        val tab = (`f$0` as V2BoardBottomNavItem).tab
        // Picking the current tab does nothing. Switching to User reloads user info before
        // the tab changes.
        if (currentTab != tab) {
            if (tab == V2BoardTab.User) {
                (`f$1` as UserCenterViewModel).loadUserInfo(false)
            }
            state.value = tab
        }
    }
}


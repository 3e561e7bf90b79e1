package com.github.kr328.clash.v2board.presentation.ui.usercenter

/**
 * Loads user info for the user center screen.
 */
internal suspend fun loadUserInfoEffect(model: UserCenterViewModel) {
    // Passes false, unlike the click actions, which call loadUserInfo(true).
    model.loadUserInfo(false)
}

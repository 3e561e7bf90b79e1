/*
 * Starts the first dashboard requests when the screen opens: subscription info and notices are
 * each requested only if their state shows they were never loaded or last failed.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.runtime.State

import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.NoticesState
import com.github.kr328.clash.v2board.presentation.ui.dashboard.SubscribeState

class DashboardInitialLoad(
    private val dashboardViewModel: DashboardViewModel,
    private val subscribeState: State<SubscribeState>,
    private val noticesState: State<NoticesState>,

    ) {
    suspend fun run() {

        // States other than Idle or Error are skipped, so a request already running or finished is
        // not started again. For example, after an Error a second run retries.
        if (subscribeState.value is SubscribeState.Idle || subscribeState.value is SubscribeState.Error) {
            dashboardViewModel.loadSubscribeInfo()
        }
        // Checked apart from the subscription state, so one failed request does not cause the
        // other to be reloaded.
        if (noticesState.value is NoticesState.Idle || noticesState.value is NoticesState.Error) {
            dashboardViewModel.loadNotices()
        }
    }
}

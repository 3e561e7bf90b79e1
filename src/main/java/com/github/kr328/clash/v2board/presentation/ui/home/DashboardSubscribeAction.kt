/*
 * Picks one of two view model calls when invoked, chosen by a fixed number.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel

class DashboardSubscribeAction(
    private val model: DashboardViewModel,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // Only 0 runs an import; every other value just reloads subscription info.
        when (classId) {
            0 -> model.importSubscribe()

            else -> model.loadSubscribeInfo()
        }
    }
}

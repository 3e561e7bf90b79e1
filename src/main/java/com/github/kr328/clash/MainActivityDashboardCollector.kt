package com.github.kr328.clash

import com.github.kr328.clash.design.MainDesign
import com.github.kr328.clash.v2board.hasCachedSession

internal class MainActivityDashboardCollector(val activity: MainActivity, val design: MainDesign) {
    // Collects the dashboard state for as long as the scope lives; never returns normally.
    suspend fun run(): Nothing {
        // Each emitted dashboard state is bound to the design in emission order.
        activity.v2BoardInitializer.dashboardViewModel.subscribeState.collect { value ->
            design.bindDashboard(activity.v2BoardInitializer.hasCachedSession(), activity.subscriptionSummary(value))
        }
    }
}

/*
 * Builds, but does not run, a lambda that starts loading subscription info and plans and then
 * navigates to the home route.
 */
package com.github.kr328.clash.v2board.presentation.navigation

import androidx.navigation.NavHostController

import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanViewModel

// Preloads subscription info and plans, then opens the home screen.
internal fun NavigateHomeAction(
    dashboardViewModel: DashboardViewModel,
    planViewModel: PlanViewModel,
    navController: NavHostController,
    fromRegister: Boolean = false
) = {
    dashboardViewModel.preloadSubscribeInfo()
    planViewModel.loadPlans()
    navController.navigate("home") {
        // Coming from register, this pops register and everything above it; otherwise it pops the
        // earlier home entry, so home is not stacked twice.
        popUpTo(if (fromRegister) "register" else "home") {
            inclusive = true
        }
    }
}

/*
 * Hosts the user-center screen inside the navigation graph and wires its callbacks to routes.
 * Invoking it renders the screen with three callbacks: deposit checkout, plan list and back. The
 * deposit callback clears order and subscription-check state before navigating, mirroring plan
 * checkout.
 */
package com.github.kr328.clash.v2board.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry

import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterScreen

class UserCenterDestination(
    private val userCenterViewModel: com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterViewModel,
    private val orderViewModel: com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel,
    private val navController: androidx.navigation.NavHostController,
    private val dashboardViewModel: com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The plan-list callback is remembered, so the same lambda instance is kept across
        // recompositions until one of the two keys changes.
        val navigateToPlans = remember(dashboardViewModel, navController) {
            {
                navController.navigate("plan_list") {
                    // Entries above the dashboard are popped, but the dashboard itself is kept.
                    // Back from the plan list therefore lands on the dashboard.
                    popUpTo("dashboard") { inclusive = false }
                }
            }
        }
        UserCenterScreen(
            viewModel = userCenterViewModel,
            onNavigateToOrder = { orderId ->
                // 跳转到支付页面（充值余额），使用特殊的planId和amount参数
                orderViewModel.resetCreateOrderState()
                orderViewModel.resetSubscriptionCheckState()
                navController.navigate("checkout_pending/0/deposit/$orderId")
            },
            onNavigateToPlans = navigateToPlans,
            onNavigateBack = { navController.popBackStack() }
        )
    }
}

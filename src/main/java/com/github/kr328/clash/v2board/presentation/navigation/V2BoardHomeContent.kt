/*
 * Builds the Compose body for the home destination by turning the view models and controller it is
 * given into callbacks and forwarding everything to V2BoardHomeScreen. Each callback is created
 * inside remember keyed on the objects it captures, so the same instance survives recomposition
 * and is replaced only when one of those keys changes. The back stack entry is ignored, so this
 * destination reads no route arguments. The app name, login and register view models, VPN state
 * manager, permission callback and onBack reach the screen unchanged.
 */
package com.github.kr328.clash.v2board.presentation.navigation

import android.content.Intent

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStateManager
import com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardViewModel
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.LoginViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.RegisterViewModel
import com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanViewModel
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketViewModel
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficViewModel
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterViewModel

/**
 * Constructor values are captured by content, so every composition of this destination uses the
 * instances given here until a new V2BoardHomeContent is created.
 */
internal class V2BoardHomeContent(
    private val appDisplayName: String,
    private val dashboardViewModel: DashboardViewModel,
    private val loginViewModel: LoginViewModel,
    private val registerViewModel: RegisterViewModel,
    private val planViewModel: PlanViewModel,
    private val inviteViewModel: InviteViewModel,
    private val userCenterViewModel: UserCenterViewModel,
    private val vpnStateManager: VpnStateManager,
    private val onVpnPermissionRequired: (Intent) -> Unit,
    private val orderViewModel: OrderViewModel,
    private val navController: NavHostController,
    private val ticketViewModel: TicketViewModel,
    private val trafficViewModel: TrafficViewModel,
    private val giftCardViewModel: GiftCardViewModel,
    private val onBack: () -> Unit
) {
    /**
     * Keeping callback identities stable across recompositions lets Compose compare them as
     * unchanged when deciding whether V2BoardHomeScreen's inputs differ.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
        val onOrderAction = remember(orderViewModel, navController) {
            // Both order callbacks take the same view model, controller and index 0, and are
            // rebuilt if either the order view model or the controller changes.
            HomeOrderLambda(orderViewModel, navController, 0)
        }
        val onOrderSelect = remember(orderViewModel, navController) {
            HomeOrderSelectLambda(orderViewModel, navController, 0)
        }
        // Plain navigation callbacks, selected by their index in the shared navigation lambda
        val onHomeNavigate1 = remember(navController) { NavigateLambda(navController, 20) }
        val onHomeNavigate2 = remember(navController) { NavigateLambda(navController, 21) }
        val onHomeNavigate3 = remember(navController) { NavigateLambda(navController, 22) }
        val onHomeNavigate4 = remember(navController) { NavigateLambda(navController, 23) }
        val onHomeNavigate5 = remember(navController) { NavigateLambda(navController, 24) }
        val onHomeNavigate6 = remember(navController) { NavigateLambda(navController, 25) }
        val onHomeAction = remember(
            dashboardViewModel,
            planViewModel,
            orderViewModel,
            ticketViewModel,
            inviteViewModel,
            trafficViewModel,
            giftCardViewModel,
            userCenterViewModel,
            navController
        ) {
            // This callback is keyed on eight view models plus the controller, so replacing any
            // one of them yields a new instance; loginViewModel and registerViewModel are not
            // among its keys and reach the screen only directly.
            HomeActionLambda(
                dashboardViewModel,
                planViewModel,
                orderViewModel,
                ticketViewModel,
                inviteViewModel,
                trafficViewModel,
                giftCardViewModel,
                userCenterViewModel,
                navController
            )
        }
        V2BoardHomeScreen(
            appDisplayName,
            dashboardViewModel,
            loginViewModel,
            registerViewModel,
            planViewModel,
            inviteViewModel,
            userCenterViewModel,
            vpnStateManager,
            onVpnPermissionRequired,
            onOrderAction,
            onOrderSelect,
            onHomeNavigate1,
            onHomeNavigate2,
            onHomeNavigate3,
            onHomeNavigate4,
            onHomeNavigate5,
            onHomeNavigate6,
            onHomeAction,
            onBack
        )
    }
}

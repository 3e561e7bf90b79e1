/*
 * Renders the body of the home screen for the selected tab, choosing one screen per V2BoardTab
 * value held in a shared MutableState. The class takes every view model and navigation callback
 * once, at construction, and passes each tab's screen only the ones it needs. The selected tab
 * lives in currentTabState, so a child callback that writes to it recomposes this content and
 * swaps the visible screen. That is why some Dashboard shortcuts act as tab switches instead of
 * separate navigation.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStateManager
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteScreen
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.LoginViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.RegisterViewModel
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanListScreen
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanViewModel
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterScreen
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterViewModel

/**
 * Holds no state of its own: both MutableState fields belong to the caller, so the selected tab
 * and the More tab's About flag last as long as the caller keeps those objects.
 */
internal class V2BoardHomeTabContent(
    private val dashboardViewModel: DashboardViewModel,
    private val loginViewModel: LoginViewModel,
    private val registerViewModel: RegisterViewModel,
    private val vpnStateManager: VpnStateManager,
    private val onVpnPermissionRequired: (android.content.Intent) -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val currentTabState: MutableState<V2BoardTab>,
    private val onNavigateToOrders: () -> Unit,
    private val onNavigateToTickets: () -> Unit,
    private val onNavigateToNotices: () -> Unit,
    private val onNavigateToKnowledge: () -> Unit,
    private val onNavigateToTrafficChart: () -> Unit,
    private val onNavigateToGiftCard: () -> Unit,
    private val userCenterViewModel: UserCenterViewModel,
    private val planViewModel: PlanViewModel,
    private val onPlanPurchase: (planId: Int, periodKey: String?) -> Unit,
    private val onLogout: () -> Unit,
    private val inviteViewModel: InviteViewModel,
    private val onRecharge: (amount: Int?) -> Unit,
    private val moreTabShowAboutState: MutableState<Boolean>,
) {

    /**
     * Called like a composable function; the caller's padding is applied to every tab's screen.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Reading currentTabState.value here subscribes this composable to tab changes, so any
        // write to it recomposes into the matching branch.
        when (currentTabState.value) {
            // The purchase, help and user-center shortcuts only rewrite the selected tab (to
            // Store, Invite and User). All other shortcuts go to the caller's callbacks.
            V2BoardTab.Dashboard -> DashboardTabContent(
                modifier = Modifier.padding(paddingValues),
                viewModel = dashboardViewModel,
                loginViewModel = loginViewModel,
                registerViewModel = registerViewModel,
                vpnStateManager = vpnStateManager,
                onVpnPermissionRequired = onVpnPermissionRequired,
                snackbarHostState = snackbarHostState,
                onNavigateToPurchase = { currentTabState.value = V2BoardTab.Store },
                onNavigateToOrders = onNavigateToOrders,
                onNavigateToTickets = onNavigateToTickets,
                onNavigateToHelp = { currentTabState.value = V2BoardTab.Invite },
                onNavigateToNotices = onNavigateToNotices,
                onNavigateToKnowledge = onNavigateToKnowledge,
                onNavigateToTrafficChart = onNavigateToTrafficChart,
                onNavigateToGiftCard = onNavigateToGiftCard,
                onNavigateToUserCenter = { currentTabState.value = V2BoardTab.User },
            )
            // Store, Invite and User each pass onBack = null and showTopBar = false. fillMaxSize
            // is applied before padding, so the screen first takes the full area and is then
            // inset.
            V2BoardTab.Store -> PlanListScreen(
                viewModel = planViewModel,
                onBack = null,
                onPlanClick = onPlanPurchase,
                onLogout = onLogout,
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                showTopBar = false,
            )
            V2BoardTab.Invite -> InviteScreen(
                viewModel = inviteViewModel,
                onBack = null,
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                showTopBar = false,
            )
            V2BoardTab.User -> UserCenterScreen(
                viewModel = userCenterViewModel,
                onRecharge = onRecharge,
                onLogout = onLogout,
                onBack = null,
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                showTopBar = false,
            )
            // The About dialog's visibility is hoisted into moreTabShowAboutState: its current
            // value is passed down, and onShowAboutDialog writes changes back.
            V2BoardTab.More -> MoreTabContent(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                showAboutDialog = moreTabShowAboutState.value,
                onShowAboutDialog = { moreTabShowAboutState.value = it },
                onNavigateToOrders = onNavigateToOrders,
                onNavigateToTickets = onNavigateToTickets,
                onNavigateToGiftCard = onNavigateToGiftCard,
                onNavigateToTrafficChart = onNavigateToTrafficChart,
                onNavigateToNotices = onNavigateToNotices,
                onNavigateToKnowledge = onNavigateToKnowledge,
                onLogout = onLogout,
            )
        }
    }
}

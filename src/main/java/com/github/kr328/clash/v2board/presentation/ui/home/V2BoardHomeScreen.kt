/*
 * Hosts the logged-in home screen: a Scaffold with a top bar, a five-item bottom navigation bar, a
 * snackbar host and the content of the selected tab. The selected tab and the More tab's About
 * flag are held in rememberSaveable state. They are passed down as MutableState, so tab clicks and
 * the More tab can change them in place. One SnackbarHostState is created here and handed to the
 * tab content, so its snackbars appear in this Scaffold. The system back press is routed to
 * onBack.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStateManager
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.LoginViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.RegisterViewModel
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanViewModel
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterViewModel
import com.overseaview.meta.R

/**
 * Home destination: top bar with the logo and app name, the tab content of V2BoardHomeTabContent
 * and a bottom bar with one item per V2BoardTab. Argument order is that of the navigation holder
 * (V2BoardHomeContent) and of the expanded restart block (V2BoardScreenContent, id 0).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun V2BoardHomeScreen(
    appDisplayName: String,
    dashboardViewModel: DashboardViewModel,
    loginViewModel: LoginViewModel,
    registerViewModel: RegisterViewModel,
    planViewModel: PlanViewModel,
    inviteViewModel: InviteViewModel,
    userCenterViewModel: UserCenterViewModel,
    vpnStateManager: VpnStateManager,
    onVpnPermissionRequired: (Intent) -> Unit,
    onPlanPurchase: (planId: Int, periodKey: String?) -> Unit,
    onRecharge: (amount: Int?) -> Unit,
    onNavigateToOrders: () -> Unit,
    onNavigateToTickets: () -> Unit,
    onNavigateToNotices: () -> Unit,
    onNavigateToKnowledge: () -> Unit,
    onNavigateToTrafficChart: () -> Unit,
    onNavigateToGiftCard: () -> Unit,
    onLogout: () -> Unit,
    onBack: () -> Unit,
) {
    // The enum value is saveable, so the selected tab survives configuration changes. The first
    // composition starts on Dashboard.
    val currentTabState = rememberSaveable { mutableStateOf(V2BoardTab.Dashboard) }
    // This is kept here rather than inside the More tab, so the About dialog's open state persists
    // across tab switches and recreation.
    val moreTabShowAboutState = rememberSaveable { mutableStateOf(false) }
    // This uses plain remember, so queued snackbars don't survive recreation.
    val snackbarHostState = remember { SnackbarHostState() }
    // The list order is the bar order. It is rebuilt on each composition because the labels come
    // from stringResource.
    val items = listOf(
        V2BoardBottomNavItem(V2BoardTab.Dashboard, stringResource(R.string.v2_home_tab_dashboard), Icons.Filled.Home),
        V2BoardBottomNavItem(V2BoardTab.Store, stringResource(R.string.v2_home_tab_store), Icons.Filled.ShoppingCart),
        V2BoardBottomNavItem(V2BoardTab.Invite, stringResource(R.string.v2_home_tab_invite), Icons.Filled.CardGiftcard),
        V2BoardBottomNavItem(V2BoardTab.User, stringResource(R.string.v2_home_tab_user), Icons.Filled.Person),
        V2BoardBottomNavItem(V2BoardTab.More, stringResource(R.string.v2_home_tab_more), Icons.Filled.MoreHoriz),
    )
    // Every back press goes to onBack whichever tab is selected. Back never switches tabs here.
    BackHandler(onBack = onBack)
    // V2BoardHomeTabContent returns a function of the Scaffold's padding, and the content lambda
    // calls it at once with paddingValues.
    Scaffold(
        topBar = {
            TopAppBar(title = {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The logo has no content description, so accessibility services skip it and
                    // read only the app name.
                    Image(painterResource(R.drawable.ic_dashboard_logo), null, Modifier.size(24.dp))
                    Text(appDisplayName)
                }
            })
        },
        bottomBar = {
            NavigationBar {
                // Selection compares each item's tab with the shared state. V2BoardBottomNavClick
                // ignores a click on the current tab and loads user info before switching to User.
                items.forEach { item ->
                    NavigationBarItem(
                        selected = currentTabState.value == item.tab,
                        onClick = V2BoardBottomNavClick(item, userCenterViewModel, currentTabState),
                        icon = { V2BoardBottomNavContent(item, 0).Content() },
                        label = { V2BoardBottomNavContent(item, 1).Content() },
                    )
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { paddingValues ->
        V2BoardHomeTabContent(
            dashboardViewModel, loginViewModel, registerViewModel, vpnStateManager, onVpnPermissionRequired,
            snackbarHostState, currentTabState, onNavigateToOrders, onNavigateToTickets, onNavigateToNotices,
            onNavigateToKnowledge, onNavigateToTrafficChart, onNavigateToGiftCard, userCenterViewModel, planViewModel,
            onPlanPurchase, onLogout, inviteViewModel, onRecharge, moreTabShowAboutState,
        )(paddingValues)
    }
}

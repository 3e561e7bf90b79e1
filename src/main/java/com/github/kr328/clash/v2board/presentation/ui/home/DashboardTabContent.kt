/*
 * Builds the dashboard tab as a lazy grid in which every item spans a full row, plus the helpers
 * that draw its VPN card and quick actions. Flows from DashboardViewModel, the login and register
 * view models and VpnStateManager are collected as Compose state. Four once-only effects hand
 * those states to DashboardInitialLoad and to three import watchers. Clicking a notice stores it
 * in local state, which opens a detail dialog drawn after the grid. Loading from any of the three
 * imports is folded into one busy flag for the subscription hero.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.data.api.model.response.Notice
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.QuickActionCard
import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.ImportState
import com.github.kr328.clash.v2board.presentation.ui.dashboard.ModeSwitcher
import com.github.kr328.clash.v2board.presentation.ui.dashboard.NoticesState
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStateManager
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStatusCard
import com.github.kr328.clash.v2board.presentation.ui.login.LoginViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.RegisterViewModel
import com.overseaview.meta.R

/**
 * Dashboard tab (source form of the expanded DashboardTabContent and HomeLazyGridContent): a grid
 * of full-width items, the VPN status card, the quick actions, the notice banner and the
 * subscription hero. The first entry loads subscription and notices; import results of the
 * dashboard and of the login/register auto-import show as snackbars. The remaining navigation
 * callbacks are part of the callers' shape; no recovered item of this tab uses them.
 */
@Composable
fun DashboardTabContent(
    modifier: Modifier,
    viewModel: DashboardViewModel,
    loginViewModel: LoginViewModel,
    registerViewModel: RegisterViewModel,
    vpnStateManager: VpnStateManager,
    onVpnPermissionRequired: (Intent) -> Unit,
    snackbarHostState: SnackbarHostState,
    onNavigateToPurchase: () -> Unit,
    onNavigateToOrders: () -> Unit,
    onNavigateToTickets: () -> Unit,
    onNavigateToHelp: () -> Unit,
    onNavigateToNotices: () -> Unit,
    onNavigateToKnowledge: () -> Unit,
    onNavigateToTrafficChart: () -> Unit,
    onNavigateToGiftCard: () -> Unit,
    onNavigateToUserCenter: () -> Unit,
) {
    val context = LocalContext.current
    val spacing = LocalClashSpacing.current
    // The State holders themselves, not their values, go to the effects below, so code running
    // later in a coroutine can still read current values instead of those captured at the first
    // composition.
    val subscribeState = viewModel.subscribeState.collectAsState()
    val importState = viewModel.importState.collectAsState()
    val noticesState = viewModel.noticesState.collectAsState()
    val loginImportState = loginViewModel.importState.collectAsState()
    val registerImportState = registerViewModel.importState.collectAsState()
    // A null value means no dialog is shown. remember keeps the selection across recompositions
    // but not across configuration changes.
    val selectedNotice = remember { mutableStateOf<Notice?>(null) }
    // stringResource is composable and can't be called inside a LaunchedEffect coroutine, so the
    // messages are resolved here and passed in as plain strings.
    val importSuccessMsg = stringResource(R.string.v2_dashboard_import_success)
    val importAutoSuccessMsg = stringResource(R.string.v2_home_import_auto_success)
    val importFailMsg = stringResource(R.string.v2_home_import_auto_failed)

    // A Unit key starts each effect once, when the tab enters composition. Later recompositions
    // don't restart it, and it is cancelled when the tab leaves.
    LaunchedEffect(Unit) { DashboardInitialLoad(viewModel, subscribeState, noticesState).run() }
    // Each watcher gets its own effect and so its own coroutine, which lets them run independently
    // of one another.
    LaunchedEffect(Unit) { DashboardImportWatcher(importState, snackbarHostState, importSuccessMsg, viewModel, context).run() }
    LaunchedEffect(Unit) { LoginImportWatcher(loginImportState, snackbarHostState, importAutoSuccessMsg, loginViewModel, importFailMsg).run() }
    LaunchedEffect(Unit) { RegisterImportWatcher(registerImportState, snackbarHostState, importAutoSuccessMsg, registerViewModel, importFailMsg).run() }

    // Every item below spans maxLineSpan, so however many 320dp adaptive columns fit, no two items
    // ever share a row.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(320.dp),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(spacing.md),
        verticalArrangement = Arrangement.spacedBy(spacing.cardSpacing),
        horizontalArrangement = Arrangement.spacedBy(spacing.cardSpacing),
    ) {
        // The fixed keys let the grid keep each item's identity when the notice item at key 4
        // appears or disappears between keys 3 and 5.
        item(key = 2, span = { GridItemSpan(maxLineSpan) }) { DashboardVpnItem(vpnStateManager, spacing, onVpnPermissionRequired) }
        item(key = 3, span = { GridItemSpan(maxLineSpan) }) { DashboardQuickActions(vpnStateManager, spacing) }
        // A notice item is added only for a Success state whose list is not empty.
        val notices = (noticesState.value as? NoticesState.Success)?.notices
        if (!notices.isNullOrEmpty()) {
            // A click on a notice only records it. The dialog at the end of this function reacts
            // to that state.
            item(key = 4, span = { GridItemSpan(maxLineSpan) }) { ClashNoticeBanner(notices, { selectedNotice.value = it }, spacing) }
        }
        // The login and register states are a different ImportState type from the dashboard one,
        // which is why they are named in full. The action built with 0 becomes the hero's onImport
        // and the one built with 1 its onReload, following the order of the hero's parameters.
        item(key = 5, span = { GridItemSpan(maxLineSpan) }) {
            // The hero shows one busy state if the dashboard import or either login import is loading.
            V2BoardHomeHero(
                subscribeState.value,
                importState.value is ImportState.Loading ||
                    loginImportState.value is com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Loading ||
                    registerImportState.value is com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Loading,
                DashboardSubscribeAction(viewModel, 0),
                DashboardSubscribeAction(viewModel, 1),
                onNavigateToPurchase,
            )
        }
    }
    // The dialog is drawn outside the grid, so it doesn't depend on any item being on screen.
    // Dismissing it sets the selection back to null, which removes it.
    selectedNotice.value?.let { DashboardNoticeDetailDialog(it) { selectedNotice.value = null } }
}

// VPN status card with the mode switch below it while running; the power button asks the
// activity for VPN permission when toggleVpn returns an Intent.
@Composable
internal fun DashboardVpnItem(manager: VpnStateManager, spacing: ClashSpacing, onVpnPermissionRequired: (Intent) -> Unit) {
    // Each manager flow is collected on its own, so a change in any one of them recomposes this
    // item.
    val running = manager.clashRunning.collectAsState()
    val node = manager.currentNodeName.collectAsState()
    val profile = manager.profileName.collectAsState()
    val traffic = manager.trafficTotal.collectAsState()
    val mode = manager.currentMode.collectAsState()
    Column(verticalArrangement = Arrangement.spacedBy(spacing.sm)) {
        VpnStatusCard(running.value, node.value, profile.value, traffic.value, { manager.toggleVpn()?.let(onVpnPermissionRequired) })
        // State.value is a getter and can't be smart-cast, so it is copied to a local before the
        // null check.
        val current = mode.value
        // While running with a null mode, no switcher is shown.
        if (running.value && current != null) {
            ModeSwitcher(current, manager::setMode)
        }
    }
}

// Quick actions (ClashCardContent id 3): proxy and profiles, the latter showing the current profile.
@Composable
internal fun DashboardQuickActions(manager: VpnStateManager, spacing: ClashSpacing) {
    // Using the context as the remember key means the action objects are rebuilt only when the
    // context changes.
    val context = LocalContext.current
    val clashRunning = manager.clashRunning.collectAsState()
    val currentProfileName = manager.profileName.collectAsState()
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(spacing.cardSpacing)) {
        // The proxy card has a description only while Clash is running; otherwise it gets null.
        // Both cards take weight 1f, so they split the row equally.
        QuickActionCard(
            Icons.Filled.Wifi,
            stringResource(R.string.dashboard_proxy),
            if (clashRunning.value) stringResource(R.string.dashboard_proxy_desc) else null,
            remember(context) { DashboardNavigationAction(context, 0) },
            Modifier.weight(1f),
        )
        // A null profile name falls back to the no-profile text.
        QuickActionCard(
            Icons.Filled.Folder,
            stringResource(R.string.dashboard_profiles),
            currentProfileName.value ?: stringResource(R.string.dashboard_no_profile),
            remember(context) { DashboardNavigationAction(context, 1) },
            Modifier.weight(1f),
        )
    }
}

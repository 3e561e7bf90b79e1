/*
 * Adapts view-model state holders and callbacks into the stateless composables used by the
 * dashboard, ticket and user-center screens. Each function reads the current value of the `State`
 * objects it is given and passes plain values downward, which makes the calling composable
 * recompose when those states change. User actions flow back up through lambdas that call
 * view-model methods or flip `MutableState` flags owned by the caller. Arguments are mostly
 * positional, so their order must keep matching the target composable's parameter order.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.theme.ClashComponentElevation
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTextField
import com.github.kr328.clash.v2board.presentation.ui.common.tabletListContainer
import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.ImportState
import com.github.kr328.clash.v2board.presentation.ui.dashboard.SubscribeState
import com.github.kr328.clash.v2board.presentation.ui.home.V2BoardHomeHero
import com.github.kr328.clash.v2board.presentation.ui.login.ImportState as LoginImportState
import com.github.kr328.clash.v2board.presentation.ui.order.CreateOrderState
import com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel
import com.github.kr328.clash.v2board.presentation.ui.order.SubscriptionCheckState
import com.github.kr328.clash.v2board.presentation.ui.usercenter.GooglePlaySubscriptionSection
import com.github.kr328.clash.v2board.presentation.ui.usercenter.GooglePlaySubscriptionState
import com.github.kr328.clash.v2board.presentation.ui.usercenter.OperationState
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterScreenContent
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterState
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterViewModel
import com.overseaview.meta.R

/**
 * Grid-item wrapper for the home hero. It passes a single busy flag that is true when any of the
 * three import states is Loading. For example, if the dashboard import is idle but the second
 * login import is Loading, the hero still shows as busy.
 */
@Composable
internal fun LazyGridItemScope.DashboardHeroItem(
    viewModel: DashboardViewModel,
    subscribeState: State<SubscribeState>,
    importState: State<ImportState>,
    firstLoginImportState: State<LoginImportState>,
    secondLoginImportState: State<LoginImportState>,
    onOpenPlans: () -> Unit
) {
    // The arguments are positional: the subscribe state, the busy flag, then the import action,
    // the copy-URL action and the plan-opening action. Swapping two lambdas of the same type would
    // still compile but would wire the wrong actions.
    V2BoardHomeHero(
        subscribeState.value,
        importState.value is ImportState.Loading ||
            firstLoginImportState.value is LoginImportState.Loading ||
            secondLoginImportState.value is LoginImportState.Loading,
        { viewModel.importSubscription() },
        { viewModel.copySubscribeUrl() },
        onOpenPlans
    )
}

/**
 * Emits one `DropdownMenuItem` per entry in `options`, and nothing when the list is empty. The
 * highlight follows `selectedState`, while `currentValue` only decides whether a tap is reported
 * through `onSelected`. Two equal strings in `options` would both appear selected.
 */
@Composable
internal fun ColumnScope.SelectableOptionItems(
    options: List<String>,
    spacing: ClashSpacing,
    selectedState: MutableState<String>,
    onSelected: (String) -> Unit,
    currentValue: String,
    expandedState: MutableState<Boolean>
) {
    for (option in options) {
        // The item is compared with the locally held selection rather than `currentValue`. This
        // lets the SemiBold weight and primary colour move to a newly tapped item at once, before
        // any outside value catches up.
        val isSelected = option == selectedState.value
        DropdownMenuItem(
            text = {
                Text(
                    text = option,
                    modifier = Modifier.padding(vertical = spacing.xs),
                    fontWeight = if (isSelected) FontWeight.SemiBold else null
                )
            },
            onClick = {
                selectedState.value = option
                expandedState.value = false
                if (option != currentValue) onSelected(option)
            },
            colors = MenuDefaults.itemColors(
                textColor = if (isSelected) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
            )
        )
    }
}

/**
 * Builds a card body with a header row of an icon and a title, then a divider, then the Google
 * Play subscription section, spaced by `spacing.md`.
 */
@Composable
internal fun ColumnScope.GooglePlaySubscriptionCard(
    spacing: ClashSpacing,
    subscriptionState: State<GooglePlaySubscriptionState>,
    operationState: State<OperationState>,
    viewModel: UserCenterViewModel,
    snackbarHostState: SnackbarHostState,
    onManageSubscription: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing.md)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing.xs),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The `contentDescription` is null, so accessibility services skip the icon and the
            // title text next to it carries the meaning.
            Icon(
                imageVector = Icons.Filled.Security,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = stringResource(R.string.v2_uc_sub_manage),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
        }
        HorizontalDivider()
        // The positional callbacks are, in order, purchase, manage and restore. Purchase and
        // restore call the view model directly, while manage is delegated to the caller through
        // `onManageSubscription`.
        GooglePlaySubscriptionSection(
            subscriptionState.value,
            operationState.value,
            snackbarHostState,
            { viewModel.purchaseGooglePlaySubscription() },
            onManageSubscription,
            { viewModel.restoreGooglePlaySubscription() }
        )
    }
}

/**
 * Bridges the user-center screen to three caller-owned dialog flags. Each of the three callbacks
 * only sets its own flag to true, so closing a dialog means resetting that flag wherever the flag
 * is owned.
 */
@Composable
internal fun UserCenterContent(
    paddingValues: PaddingValues,
    userCenterState: State<UserCenterState>,
    viewModel: UserCenterViewModel,
    snackbarHostState: SnackbarHostState,
    firstDialogState: MutableState<Boolean>,
    secondDialogState: MutableState<Boolean>,
    thirdDialogState: MutableState<Boolean>
) {
    // `fillMaxSize` comes before `padding`, so the content takes the full area and the scaffold's
    // padding then insets it within that area.
    UserCenterScreenContent(
        userCenterState.value,
        viewModel,
        snackbarHostState,
        { firstDialogState.value = true },
        { secondDialogState.value = true },
        { thirdDialogState.value = true },
        Modifier.fillMaxSize().padding(paddingValues)
    )
}

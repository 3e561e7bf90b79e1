/*
 * Lists the store's plans from the view model's collected state and turns a tap into a period
 * choice. The screen keeps two pieces of local state, the tapped plan and a dialog flag. Tapping a
 * card sets both, and the dialog declared after the Scaffold reads them back. Picking a period
 * clears the flag before reporting plan id and period, while the chosen plan stays remembered
 * until the next tap. PlanCard draws one plan and uses PlanDetailHeader for its name, traffic and
 * description block.
 */
package com.github.kr328.clash.v2board.presentation.ui.plan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.github.kr328.clash.v2board.data.api.model.response.PlanDetail
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.ClashEmptyState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashErrorState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashLoadingState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTopBar
import com.github.kr328.clash.v2board.presentation.ui.common.tabletListContainer
import com.github.kr328.clash.v2board.util.FormatUtils
import com.overseaview.meta.R

/**
 * Plans with their prices; tapping a plan opens the period dialog, and choosing a period reports
 * (planId, period). An unauthorized load offers onLogout. As a home tab it has no top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlanListScreen(
    viewModel: PlanViewModel,
    onBack: (() -> Unit)?,
    onPlanClick: (planId: Int, period: String) -> Unit,
    onLogout: () -> Unit = {},
    modifier: Modifier = Modifier,
    showTopBar: Boolean = true,
) {
    // Both the Scaffold body and the dialog below read uiState.value, so each new emission
    // recomposes both.
    val uiState = viewModel.uiState.collectAsState()
    val spacing = LocalClashSpacing.current
    // Kept with remember rather than rememberSaveable, so the selection and the dialog flag reset
    // when the activity is recreated, for example on rotation.
    val selectedPlan = remember { mutableStateOf<PlanDetail?>(null) }
    val showPeriodDialog = remember { mutableStateOf<Boolean?>(false) }
    Scaffold(
        modifier = modifier,
        topBar = {
            if (showTopBar) {
                // The action slot is built by PlanListRefreshButton and then invoked with the
                // RowScope receiver that the top bar supplies.
                ClashTopBar(
                    title = stringResource(R.string.v2_store_plan_title),
                    onNavigateBack = onBack,
                    actions = { PlanListRefreshButton(viewModel, 0)(this) },
                )
            }
        },
    ) { paddingValues ->
        val contentModifier = Modifier.fillMaxSize().padding(paddingValues)
        // Binding the value to state lets each branch use the fields of the smart-cast subtype.
        when (val state = uiState.value) {
            is PlanListState.Loading -> ClashLoadingState(contentModifier, stringResource(R.string.v2_store_plan_loading))
            is PlanListState.Empty -> ClashEmptyState(
                modifier = contentModifier,
                title = stringResource(R.string.v2_store_plan_empty),
                message = null,
                actionLabel = stringResource(R.string.v2_action_refresh_plans),
                onAction = remember(viewModel) { PlanRefreshAction(viewModel, 1) },
            )
            is PlanListState.Error -> {
                // The panel's message first, else the text of the error kind.
                val message = state.message.ifBlank { null } ?: state.messageResId?.let { stringResource(it) } ?: ""
                // For an unauthorized load the empty-state layout offers the logout callback as
                // its action. Every other error goes to ClashErrorState with a PlanRefreshAction.
                if (state.isUnauthorized) {
                    ClashEmptyState(
                        modifier = contentModifier,
                        title = stringResource(R.string.v2_error_load_failed),
                        message = message,
                        actionLabel = stringResource(R.string.v2_action_logout),
                        onAction = onLogout,
                    )
                } else {
                    // The action is remembered per view model, so the error state gets the same
                    // instance on each recomposition instead of a new object.
                    ClashErrorState(message, remember(viewModel) { PlanRefreshAction(viewModel, 0) }, contentModifier)
                }
            }
            is PlanListState.Success -> LazyColumn(
                modifier = contentModifier.tabletListContainer(),
                contentPadding = PaddingValues(spacing.md),
                verticalArrangement = Arrangement.spacedBy(spacing.md),
            ) {
                // Items have no key, so slots are matched by position when the list changes. The
                // contentType value is built by PlanListItemsAction over the same list.
                items(state.plans.size, contentType = PlanListItemsAction(state.plans, 0)) { index ->
                    val plan = state.plans[index]
                    // Both writes happen in one click event and are applied together before the
                    // next frame, so the dialog never sees the new flag with the old plan.
                    PlanCard(spacing, plan) {
                        selectedPlan.value = plan
                        showPeriodDialog.value = true
                    }
                }
            }
        }
    }
    // The plan is copied into a local val so that the null check below can smart-cast it for the
    // dialog body.
    val plan = selectedPlan.value
    val state = uiState.value
    // The plan stays set after the dialog closes, so the flag alone decides visibility. The null
    // check only matters before the first tap.
    if (showPeriodDialog.value == true && plan != null) {
        // This one remembered action serves both as the dismiss request and as the cancel button.
        // It is built once each time the dialog enters composition.
        val onDismiss = remember { MutableStateAction(showPeriodDialog, 0) }
        // Google Play prices are passed only while the state is Success. In any other state an
        // empty map is used, for example when a refresh moves the screen to Loading while the
        // dialog is open.
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(plan.name) },
            text = {
                PeriodSelectionDialogContent(
                    rememberScrollState(), spacing, plan.getAvailablePrices(), plan,
                    (state as? PlanListState.Success)?.googlePlayPrices ?: emptyMap<String, Any>(),
                    { period: String ->
                        showPeriodDialog.value = false
                        // The flag is cleared before the callback runs, so the dialog closes
                        // whether or not the caller navigates away.
                        onPlanClick(plan.id, period)
                    },
                    0,
                )()
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.v2_action_cancel)) } },
        )
    }
}

// One plan: its header and the lowest price; a tap opens the period dialog.
@Composable
internal fun PlanCard(spacing: ClashSpacing, plan: PlanDetail, onClick: () -> Unit) {
    // onClick goes straight to the card, so the whole card is the tap target.
    ClashCard(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
        containerColor = MaterialTheme.colorScheme.primaryContainer,
        contentPadding = PaddingValues(spacing.xs),
    ) {
        PlanDetailHeader(spacing, plan)
        // When getLowestPrice returns null, the "from" line is left out and only the header shows.
        // The amount goes through formatCurrency, the same formatter PlanUtils uses for cent
        // amounts.
        plan.getLowestPrice()?.let {
            Text(
                stringResource(R.string.v2_store_plan_from, FormatUtils.formatCurrency(it)),
                modifier = Modifier.padding(horizontal = spacing.md, vertical = spacing.xs),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

// Plan name, traffic and description (HTML tags stripped) on the primary container.
@Composable
internal fun PlanDetailHeader(spacing: ClashSpacing, plan: PlanDetail) {
    // Read once so that all three texts share the on-container color. The description uses it at
    // 80% alpha.
    val onContainer = MaterialTheme.colorScheme.onPrimaryContainer
    Column(Modifier.padding(spacing.md), verticalArrangement = Arrangement.spacedBy(spacing.xs)) {
        Text(plan.name, color = onContainer, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(
            "${stringResource(R.string.v2_plan_traffic_label)}: ${FormatUtils.formatPlanTraffic(plan.transferEnable)}",
            color = onContainer,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Null or blank content adds no line. The regex removes everything from "<" up to the next
        // ">", so "<b>Fast</b> nodes" becomes "Fast nodes". Entities such as &amp; are left
        // untouched, and an unclosed "<" stays in the text.
        plan.content?.takeIf { it.isNotBlank() }?.let {
            Text(
                it.replace(Regex("<[^>]*>"), ""),
                color = onContainer.copy(alpha = 0.8f),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/*
 * Draws a refresh icon button in a Compose row slot, and a tap runs PlanRefreshAction, which calls
 * loadPlans on the PlanViewModel. The action is remembered keyed on the view model, so
 * recompositions reuse one instance until it changes.
 */
package com.github.kr328.clash.v2board.presentation.ui.plan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.github.kr328.clash.v2board.presentation.ui.common.ClashIconButton
import com.overseaview.meta.R

class PlanListRefreshButton(
    private val viewModel: PlanViewModel,
    private val classId: Int,
) : @Composable (RowScope) -> Unit {
    @Composable
    override  operator fun invoke(scope: RowScope) {
        when (classId) {
            // Only the description differs by branch: classId 0 uses v2_plan_refresh, and any
            // other id uses v2_action_refresh_plans.
            0 -> ClashIconButton(
                onClick = remember(viewModel) { PlanRefreshAction(viewModel, 2) },
                icon = Icons.Default.Refresh,
                contentDescription = stringResource(R.string.v2_plan_refresh),
            )
            else -> ClashIconButton(
                onClick = remember(viewModel) { PlanRefreshAction(viewModel, 1) },
                icon = Icons.Default.Refresh,
                contentDescription = stringResource(R.string.v2_action_refresh_plans),
            )
        }
    }
}

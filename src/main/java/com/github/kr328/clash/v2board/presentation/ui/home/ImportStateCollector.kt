package com.github.kr328.clash.v2board.presentation.ui.home

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.ImportState
import com.overseaview.meta.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Dashboard import snackbars (classId 2); those of login and register (3 and 4) are
 * ui.login.ImportStateCollector.
 */
class ImportStateCollector(
    private val snackbarHostState: SnackbarHostState,
    private val successMessage: String,
    private val viewModel: DashboardViewModel,
    private val context: Context,
    private val classId: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (classId) {
            2 -> emit(value as ImportState)
        }
    }

    suspend fun emit(importState: ImportState) {
        when (importState) {
            is ImportState.Success -> {
                // showSnackbar suspends until the snackbar is dismissed, so the reset to Idle
                // below happens only afterwards.
                snackbarHostState.showSnackbar(
                    message = successMessage,
                    duration = SnackbarDuration.Long
                )
                viewModel._importState.value = ImportState.Idle
            }
            is ImportState.Error -> {
                // The failure text comes from a resource, not from the error itself.
                val errorMessage = context.getString(
                    R.string.v2_dashboard_import_failed
                )
                snackbarHostState.showSnackbar(
                    message = errorMessage,
                    duration = SnackbarDuration.Short
                )
                viewModel._importState.value = ImportState.Idle
            }
            else -> { /* ignore */ }
        }
    }
}

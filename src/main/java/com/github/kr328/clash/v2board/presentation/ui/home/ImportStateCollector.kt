package com.github.kr328.clash.v2board.presentation.ui.home

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.ImportState
import com.overseaview.meta.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Dashboard import snackbars: the app branch 2 of the R8 host
 * androidx/compose/foundation/text/CoreTextFieldCollector.kt, moved unchanged (GUIDE 3.7); branches
 * 3 and 4 (login, register) are ui.login.ImportStateCollector. state is the SnackbarHostState,
 * textInputService the success text, manager the view model and imeOptions the Context.
 */
class ImportStateCollector(
    private val state: Any,
    private val textInputService: Any?,
    private val manager: Any,
    private val imeOptions: Any,
    private val classId: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (classId) {
            2 -> emit(value as ImportState)
        }
    }

    suspend fun emit(importState: ImportState) {
        val snackbarHostState = state as SnackbarHostState

        when (importState) {
            is ImportState.Success -> {
                // showSnackbar suspends until the snackbar is dismissed, so the reset to Idle
                // below happens only afterwards.
                snackbarHostState.showSnackbar(
                    message = textInputService as String,
                    duration = SnackbarDuration.Long
                )
                (manager as DashboardViewModel)._importState.value = ImportState.Idle
            }
            is ImportState.Error -> {
                // The failure text comes from a resource, not from the error itself.
                val errorMessage = (imeOptions as Context).getString(
                    R.string.v2_dashboard_import_failed
                )
                snackbarHostState.showSnackbar(
                    message = errorMessage,
                    duration = SnackbarDuration.Short
                )
                (manager as DashboardViewModel)._importState.value = ImportState.Idle
            }
            else -> { /* ignore */ }
        }
    }
}

/*
 * Turns each change of the dashboard import state into a call to a shared collector, which gets
 * the snackbar host, the success text, the view model and a context. snapshotFlow reads the state
 * inside a snapshot and emits again only when the value differs from the last one, so the same
 * state twice in a row is handled once.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.ImportState

data class DashboardImportWatcher(
    val importState: State<ImportState>,
    val snackbarHostState: SnackbarHostState,
    val importSuccessMsg: String,
    val dashboardViewModel: DashboardViewModel,
    val context: Context,

    ) {
    /**
     * Suspends until the calling coroutine is cancelled, because snapshotFlow never completes on
     * its own.
     */
    suspend fun run() {
        // Handler id 2 selects the dashboard import handling in the shared collector
        snapshotFlow { importState.value }
            .collect(ImportStateCollector(snackbarHostState, importSuccessMsg, dashboardViewModel, context, 2))
    }
}

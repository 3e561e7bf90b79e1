/*
 * Watches the register import state and feeds each distinct value to the login package's
 * collector, with the snackbar host, the success and failure texts, and the register view model.
 * It passes handler id 4, unlike the 3 used for login, so the collector can tell registration
 * imports apart.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

import com.github.kr328.clash.v2board.presentation.ui.login.ImportState
import com.github.kr328.clash.v2board.presentation.ui.login.ImportStateCollector
import com.github.kr328.clash.v2board.presentation.ui.login.RegisterViewModel

data class RegisterImportWatcher(
    val registerImportState: State<ImportState>,
    val snackbarHostState: SnackbarHostState,
    val importAutoSuccessMsg: String,
    val registerViewModel: RegisterViewModel,
    val importFailMsg: String,) {

    /**
     * Never returns by itself; stopping it requires cancelling the coroutine that calls it.
     */
    suspend fun run() {
        snapshotFlow { registerImportState.value }
            .collect(ImportStateCollector(snackbarHostState, importAutoSuccessMsg, registerViewModel, importFailMsg, 4))
    }
}

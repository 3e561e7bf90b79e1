/*
 * Watches the login import state and passes each new value to the login package's collector,
 * together with the snackbar host, the success and failure texts, and the login view model.
 * Handler id 3 marks these calls as coming from login, and this ImportState is the login package's
 * type, not the dashboard's.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

import com.github.kr328.clash.v2board.presentation.ui.login.ImportState
import com.github.kr328.clash.v2board.presentation.ui.login.ImportStateCollector
import com.github.kr328.clash.v2board.presentation.ui.login.LoginViewModel

// Login import effect
data class LoginImportWatcher(
    val loginImportState: State<ImportState>,
    val snackbarHostState: SnackbarHostState,
    val importAutoSuccessMsg: String,
    val loginViewModel: LoginViewModel,
    val importFailMsg: String,

    ) {
    /**
     * Runs until its coroutine is cancelled. An unchanged state value is not sent to the collector
     * again.
     */
    suspend fun run() {
        snapshotFlow { loginImportState.value }
            .collect(ImportStateCollector(snackbarHostState, importAutoSuccessMsg, loginViewModel, importFailMsg, 3))
    }
}

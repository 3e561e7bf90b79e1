package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/**
 * The login and register import snackbars (LoginImportWatcher, RegisterImportWatcher): viewModel is
 * the LoginViewModel or RegisterViewModel, failureTemplate the failure text.
 */
class ImportStateCollector(
    private val snackbarHostState: SnackbarHostState,
    private val successMessage: String,
    private val viewModel: Any,
    private val failureTemplate: String,
    private val classId: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (classId) {
            // classId 3 resets the LoginViewModel state and 4 the RegisterViewModel state.
            3, 4 -> emit(value as com.github.kr328.clash.v2board.presentation.ui.login.ImportState)
        }
    }

    suspend fun emit(importState: com.github.kr328.clash.v2board.presentation.ui.login.ImportState) {
        when (importState) {
            is com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Success -> {
                // Indefinite keeps the snackbar until it is dismissed, so Idle is set only after
                // that.
                snackbarHostState.showSnackbar(
                    message = successMessage,
                    duration = SnackbarDuration.Indefinite
                )
                when (classId) {
                    3 -> (viewModel as LoginViewModel)._importState.value =
                        com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Idle
                    else -> (viewModel as RegisterViewModel)._importState.value =
                        com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Idle
                }
            }
            is com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Error -> {
                // failureTemplate is a template whose "%1$s" is replaced by the error message, e.g.
                // "Failed: %1$s" with "timeout" gives "Failed: timeout".
                val errorMsg = failureTemplate.replace("%1\$s", importState.message)
                snackbarHostState.showSnackbar(
                    message = errorMsg,
                    duration = SnackbarDuration.Short
                )
                when (classId) {
                    3 -> (viewModel as LoginViewModel)._importState.value =
                        com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Idle
                    else -> (viewModel as RegisterViewModel)._importState.value =
                        com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Idle
                }
            }
            else -> { /* ignore */ }
        }
    }
}

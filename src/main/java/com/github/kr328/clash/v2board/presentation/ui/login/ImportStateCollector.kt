package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/**
 * The login and register import snackbars, branches 3 and 4 of the R8 host
 * androidx/compose/foundation/text/CoreTextFieldCollector.kt (LoginImportWatcher, RegisterImportWatcher):
 * state is the SnackbarHostState, textInputService the success text, manager the view model and
 * imeOptions the failure template.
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
            // classId 3 resets the LoginViewModel state and 4 the RegisterViewModel state.
            3, 4 -> emit(value as com.github.kr328.clash.v2board.presentation.ui.login.ImportState)
        }
    }

    suspend fun emit(importState: com.github.kr328.clash.v2board.presentation.ui.login.ImportState) {
        val snackbarHostState = state as SnackbarHostState

        when (importState) {
            is com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Success -> {
                // Indefinite keeps the snackbar until it is dismissed, so Idle is set only after
                // that.
                snackbarHostState.showSnackbar(
                    message = textInputService as String,
                    duration = SnackbarDuration.Indefinite
                )
                when (classId) {
                    3 -> (manager as LoginViewModel)._importState.value =
                        com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Idle
                    else -> (manager as RegisterViewModel)._importState.value =
                        com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Idle
                }
            }
            is com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Error -> {
                // imeOptions holds a template whose "%1$s" is replaced by the error message, e.g.
                // "Failed: %1$s" with "timeout" gives "Failed: timeout".
                val errorMsg = (imeOptions as String).replace("%1\$s", importState.message)
                snackbarHostState.showSnackbar(
                    message = errorMsg,
                    duration = SnackbarDuration.Short
                )
                when (classId) {
                    3 -> (manager as LoginViewModel)._importState.value =
                        com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Idle
                    else -> (manager as RegisterViewModel)._importState.value =
                        com.github.kr328.clash.v2board.presentation.ui.login.ImportState.Idle
                }
            }
            else -> { /* ignore */ }
        }
    }
}

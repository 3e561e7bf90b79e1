/*
 * Shows the restore purchase result in a snackbar and resets the restore state. Each snackbar runs
 * in its own coroutine on scope, so onResetRestoreState is called at once instead of after the
 * snackbar is dismissed.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows a snackbar for a finished restore of purchases and resets the restore state.
 */
internal suspend fun restoreStateEffect(
    restoreState: OperationState,
    scope: CoroutineScope,
    onResetRestoreState: () -> Unit,
    snackbarHostState: SnackbarHostState
) {
    if (restoreState is OperationState.Success) {
        scope.launch { restoreSuccessSnackbarEffect(snackbarHostState, restoreState) }
        onResetRestoreState()
    } else {
        // Any state other than Success or Error does nothing.
        if (restoreState is OperationState.Error) {
            scope.launch { restoreErrorSnackbarEffect(snackbarHostState, restoreState) }
            onResetRestoreState()
        }
    }
}

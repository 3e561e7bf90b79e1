/*
 * Shows the message of a finished settings update in a snackbar, then puts the update state back
 * to Idle.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

/**
 * Shows the result of a settings update in a snackbar, then resets the update state.
 */
internal suspend fun updateSettingsStateEffect(
    snackbarHostState: SnackbarHostState,
    model: UserCenterViewModel,
    updateSettingsState: State<OperationState>
) {
    if (updateSettingsState.value is OperationState.Success) {
        // showSnackbar suspends until the snackbar is dismissed, so Idle is set only afterwards.
        // If this coroutine is cancelled first, the state stays as it was.
        snackbarHostState.showSnackbar((updateSettingsState.value as OperationState.Success).message)
        model._updateSettingsState.value = OperationState.Idle
    } else {
        if (updateSettingsState.value is OperationState.Error) {
            snackbarHostState.showSnackbar((updateSettingsState.value as OperationState.Error).message)
            model._updateSettingsState.value = OperationState.Idle
        }
    }
}

/*
 * Turns a finished change password result into UI state. On success it closes the form and opens
 * the result dialog with the server message; on error it shows the message in a snackbar. Both
 * branches put the view model state back to Idle, so a later run with no new result changes
 * nothing.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Observes changePasswordState and updates dialog state accordingly.
 * Shows change password result dialog on success, snackbar on error.
 */
internal suspend fun changePasswordStateEffect(
    model: UserCenterViewModel,
    snackbarHostState: SnackbarHostState,
    changePasswordState: State<OperationState>,
    changePasswordRemoteError: MutableState<String?>,
    showChangePasswordDialog: MutableState<Boolean>,
    showChangePasswordResultDialog: MutableState<Boolean>
) {
    if (changePasswordState.value is OperationState.Success) {
        changePasswordRemoteError.value = null
        changePasswordRemoteError.value = (changePasswordState.value as OperationState.Success).message
        showChangePasswordDialog.value = false
        showChangePasswordResultDialog.value = true
        model._changePasswordState.value = OperationState.Idle
    } else {
        if (changePasswordState.value is OperationState.Error) {
            val message = (changePasswordState.value as OperationState.Error).message
            changePasswordRemoteError.value = message
            // showSnackbar suspends until the snackbar goes away, so Idle is set only after that.
            snackbarHostState.showSnackbar(message)
            model._changePasswordState.value = OperationState.Idle
        }
    }
}

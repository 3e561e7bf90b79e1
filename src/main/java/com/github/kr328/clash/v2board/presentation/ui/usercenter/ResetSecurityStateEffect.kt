/*
 * Reacts to the end of a reset security request. Success and Error take the same path: the dialog
 * closes, the result message goes into resetSecurityResultMessage, and the view model state goes
 * back to Idle, so a later run finds nothing to do.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Closes the reset security dialog once the reset finished, keeps its result message
 * and resets the reset security state.
 */
internal suspend fun resetSecurityStateEffect(
    model: UserCenterViewModel,
    resetSecurityState: State<OperationState>,
    showResetSecurityDialog: MutableState<Boolean>,
    resetSecurityResultMessage: MutableState<String?>
) {
    if (resetSecurityState.value is OperationState.Success) {
        val state = resetSecurityState.value as OperationState.Success
        showResetSecurityDialog.value = false
        resetSecurityResultMessage.value = state.message
        model._resetSecurityState.value = OperationState.Idle
    } else {
        // Idle or any other state leaves the dialog open and the message unchanged.
        if (resetSecurityState.value is OperationState.Error) {
            val state = resetSecurityState.value as OperationState.Error
            showResetSecurityDialog.value = false
            resetSecurityResultMessage.value = state.message
            model._resetSecurityState.value = OperationState.Idle
        }
    }
}

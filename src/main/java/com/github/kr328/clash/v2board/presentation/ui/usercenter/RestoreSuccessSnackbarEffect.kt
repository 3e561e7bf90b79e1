package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.material3.SnackbarHostState

/**
 * Shows the success snackbar for restore purchase result.
 */
internal suspend fun restoreSuccessSnackbarEffect(snackbarHostState: SnackbarHostState, restoreState: OperationState) {
    // The cast throws unless restoreState is Success; restoreStateEffect checks this first.
    snackbarHostState.showSnackbar((restoreState as OperationState.Success).message)
}

package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.material3.SnackbarHostState

/**
 * Shows the error snackbar for restore purchase failure.
 */
internal suspend fun restoreErrorSnackbarEffect(snackbarHostState: SnackbarHostState, restoreState: OperationState) {
    // The cast throws unless restoreState is Error; restoreStateEffect checks this first.
    snackbarHostState.showSnackbar((restoreState as OperationState.Error).message)
}

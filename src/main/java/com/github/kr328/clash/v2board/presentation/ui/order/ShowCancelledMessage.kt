/*
 * Shows the given text in a snackbar, suspending until the snackbar is dismissed or times out.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.material3.SnackbarHostState

suspend fun showCancelledMessage(snackbarHostState: SnackbarHostState, cancelledMsg: String) {
    snackbarHostState.showSnackbar(cancelledMsg)
}

/*
 * Hosts snackbars from a shared SnackbarHostState. The public variant adds navigation bar padding
 * so messages sit above the system bar, while the private variant places them without that inset.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 底部消息提示
 */
@Composable
internal fun InviteScreenSnackbarHost(snackbarHostState: androidx.compose.material3.SnackbarHostState) {
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.navigationBarsPadding()
    )
}

/**
 * 消息提示
 */
@Composable
private fun InviteScreenPlainSnackbarHost(snackbarHostState: androidx.compose.material3.SnackbarHostState) {
    SnackbarHost(
        hostState = snackbarHostState
    )
}

/*
 * Keeps the deposit dialog arguments and draws DepositDialog with them when called.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.runtime.Composable

/** Recomposes [DepositDialog] with the captured arguments. */
internal class DepositDialogLambda(
    private val depositEnabled: Boolean,
    private val onDismiss: () -> Unit,
    private val onConfirm: (String) -> Unit
) {
    /**
     * A composable invoke lets instances be called like composable lambdas.
     */
    @Composable
    operator fun invoke() {
        DepositDialog(depositEnabled, onDismiss, onConfirm)
    }

}

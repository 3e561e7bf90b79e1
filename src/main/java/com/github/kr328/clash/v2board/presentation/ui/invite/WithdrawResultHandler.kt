/*
 * Reacts to the latest withdraw outcome. On success it closes the withdraw dialog. On both success
 * and error it shows any message as a toast and a snackbar, then resets the view model's withdraw
 * state to Idle. Any other state leaves everything untouched.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * 提现结果处理辅助函数
 */
internal suspend fun handleWithdrawResult(
    context: Context,
    snackbarHostState: androidx.compose.material3.SnackbarHostState,
    viewModel: InviteViewModel,
    withdrawState: State<InviteOperationState>,
    showWithdrawDialog: MutableState<Boolean>,
) {
    val currentState = withdrawState.value
    when (currentState) {
        is InviteOperationState.Success -> {
            showWithdrawDialog.value = false
            // Prefers the string resource and spreads formatArgs into it when present. Otherwise
            // it falls back to the raw message, or to an empty string.
            val msg = if (currentState.formatArgs.isEmpty()) {
                currentState.messageResId?.let { context.getString(it) } ?: currentState.message.orEmpty()
            } else {
                currentState.messageResId?.let { context.getString(it, *currentState.formatArgs.toTypedArray()) } ?: currentState.message.orEmpty()
            }
            if (msg.isNotEmpty()) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                // showSnackbar suspends until the snackbar is dismissed, so the reset to Idle
                // below waits for it. An empty message skips both notices.
                snackbarHostState.showSnackbar(msg)
            }
            viewModel._withdrawState.value = InviteOperationState.Idle
        }
        is InviteOperationState.Error -> {
            // Errors leave the dialog open and format the resource without arguments.
            val msg = currentState.messageResId?.let { context.getString(it) } ?: currentState.message.orEmpty()
            if (msg.isNotEmpty()) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                snackbarHostState.showSnackbar(msg)
            }
            viewModel._withdrawState.value = InviteOperationState.Idle
        }
        else -> { }
    }
}

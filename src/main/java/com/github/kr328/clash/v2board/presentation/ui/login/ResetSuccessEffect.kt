package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.runtime.State
import kotlinx.coroutines.delay

// After a successful reset, keep the success message shown briefly, then clear both states and leave.
internal suspend fun resetSuccessEffect(
    viewModel: ForgotPasswordViewModel,
    onResetSuccess: () -> Unit,
    resetState: State<ResetPasswordState>,
) {
    // Any other state does nothing: nothing is cleared and no navigation happens.
    if (resetState.value is ResetPasswordState.Success) {
        // Keeps the success banner on screen for 1.5 seconds before both states return to Idle.
        delay(1500)
        viewModel._resetState.value = ResetPasswordState.Idle
        viewModel._sendCodeState.value = SendCodeState.Idle
        // Navigates only after both states are Idle.
        onResetSuccess()
    }
}

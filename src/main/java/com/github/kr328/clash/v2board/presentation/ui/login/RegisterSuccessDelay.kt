/*
 * After a successful registration, waits 1.5 s, calls onRegisterSuccess, then resets the register
 * and send-code states to Idle. In any other state it returns at once.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun awaitRegisterSuccess(
    onRegisterSuccess: () -> Unit,
    viewModel: RegisterViewModel,
    registerState: State<RegisterState>,
) {
    if (registerState.value !is RegisterState.Success) {
        return
    }

    delay(1500)
    onRegisterSuccess()
    viewModel._registerState.value = RegisterState.Idle
    viewModel._sendCodeState.value = SendCodeState.Idle
}

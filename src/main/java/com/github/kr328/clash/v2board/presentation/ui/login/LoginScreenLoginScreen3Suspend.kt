/*
 * Runs as a coroutine body that calls onLoginSuccess only once login has succeeded and the import
 * has finished, whether it succeeded or failed. It then resets the login state to Idle so a later
 * run does not call it again.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class LoginScreenLoginScreen3Suspend(
    private val onLoginSuccess: () -> Unit,
    private val viewModel: LoginViewModel,
    private val loginState: State<LoginState>,
    private val importState: State<ImportState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (loginState.value is LoginState.Success &&
            (importState.value is ImportState.Success ||
                importState.value is ImportState.Error)
        ) {
            onLoginSuccess()
            viewModel._loginState.value = LoginState.Idle
        }
    }
}

package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.runtime.MutableState

/**
 * The login button's click: the view model, and the states that hold the typed e-mail and password.
 */
class LoginSubmitAction(
    @JvmField val model: LoginViewModel,
    @JvmField val email: MutableState<String>,
    @JvmField val password: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
                val accountValue = email.value
                val passwordValue = password.value
                // Surrounding whitespace is dropped from both fields. The login coroutine runs in
                // the view model's scope, so clearing the model cancels it.
                val account = accountValue.trim()
                val password = passwordValue.trim()
                model.login(account, password)
                Unit
    }
}

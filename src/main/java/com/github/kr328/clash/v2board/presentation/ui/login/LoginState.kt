package com.github.kr328.clash.v2board.presentation.ui.login

import com.github.kr328.clash.v2board.domain.usecase.auth.LoginData

/**
 * Login progress; Success carries the session the panel issued, Error the text to display.
 */
sealed class LoginState {
    object Idle : LoginState()
    object Loading : LoginState()
    data class Success(val data: LoginData) : LoginState()
    data class Error(val message: String) : LoginState()
}

package com.github.kr328.clash.v2board.presentation.ui.login

import com.github.kr328.clash.v2board.domain.usecase.auth.LoginData

/**
 * Registration progress; Success carries the session the panel issued, Error the text to display.
 */
sealed class RegisterState {
    object Idle : RegisterState()
    object Loading : RegisterState()
    data class Success(val data: LoginData) : RegisterState()
    data class Error(val message: String) : RegisterState()
}

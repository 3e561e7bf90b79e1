/*
 * Login screen states for a password reset: Idle, Loading, Success, or Error with a message.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

sealed class ResetPasswordState {
    object Idle : ResetPasswordState()
    object Loading : ResetPasswordState()
    object Success : ResetPasswordState()
    data class Error(val message: String) : ResetPasswordState()
}

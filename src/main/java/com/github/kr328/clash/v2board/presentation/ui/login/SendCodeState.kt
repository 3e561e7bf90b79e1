package com.github.kr328.clash.v2board.presentation.ui.login

/**
 * Idle, Loading while the request runs, then Success or Error.
 */
sealed class SendCodeState {
    object Idle : SendCodeState()
    object Loading : SendCodeState()
    object Success : SendCodeState()
    data class Error(val message: String) : SendCodeState()
}

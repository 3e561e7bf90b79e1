package com.github.kr328.clash.v2board.presentation.ui.login

/**
 * Holds only Idle, Success and Error, with no Loading step.
 */
sealed class SendCodeState {
    object Idle : SendCodeState()
    object Success : SendCodeState()
    data class Error(val message: String) : SendCodeState()
}

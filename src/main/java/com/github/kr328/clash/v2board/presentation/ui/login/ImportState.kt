/*
 * Import states: idle, loading, success, or an error carrying its message.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

sealed class ImportState {
    object Idle : ImportState()
    object Loading : ImportState()
    object Success : ImportState()
    data class Error(val message: String) : ImportState()
}

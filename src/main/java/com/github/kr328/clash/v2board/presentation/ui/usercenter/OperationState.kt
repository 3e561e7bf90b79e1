/*
 * Tracks one user center operation: Idle, Loading, then Success or Error, each result carrying a
 * message string.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

/**
 * 操作状态
 */
sealed class OperationState {
    data object Idle : OperationState()
    data object Loading : OperationState()
    data class Success(val message: String) : OperationState()
    data class Error(val message: String) : OperationState()
}

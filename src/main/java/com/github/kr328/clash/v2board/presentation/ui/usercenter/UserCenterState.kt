/*
 * User center load state: Success carries a payload of any type T, and Error carries a message.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

/**
 * 用户中心状态
 */
sealed class UserCenterState {
    data object Loading : UserCenterState()
    data class Success<T>(val data: T) : UserCenterState()
    data class Error(val message: String) : UserCenterState()
}

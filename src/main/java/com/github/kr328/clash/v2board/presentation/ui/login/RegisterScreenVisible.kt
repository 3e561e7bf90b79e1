/*
 * Sets the shared visible flag, which starts the register screen's entrance animation.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.runtime.MutableState

fun showRegisterScreen(visible: MutableState<Boolean>) {
    visible.value = true
}

/*
 * Sets the given flag to true; composables reading it recompose.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.runtime.MutableState

internal suspend fun showFormVisible(visible: MutableState<Boolean>) {
    visible.value = true
}

package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.runtime.MutableState

/** Stores the new text of a password field and clears the shown error. */
internal class ChangePasswordFieldChange(
    private val onChanged: () -> Unit,
    private val valueState: MutableState<String>,
    private val errorState: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Clearing the error on every keystroke removes a stale message as soon as any field is
        // edited.
        valueState.value = value
        errorState.value = null
        onChanged()
    }
}

package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.runtime.MutableState

/**
 * classId selects the behaviour. 0 expects a String argument and any other id expects an Int, so a
 * mismatched argument throws ClassCastException.
 */
class RegisterScreenCallback(
    private val classId: Int,
    private val onValue: (Any?) -> Unit,
    private val state: MutableState<Any?>,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (classId) {
            // Joins the typed name with the selected suffix into a full address
            0 -> {
                val value = input as String
                val domainPrefix = value + "@" + state.value as String
                onValue(domainPrefix)
            }
            // Closes the menu, then forwards the chosen index
            else -> {
                val value = input as Int
                state.value = false
                onValue(value)
            }
        }
    }
}

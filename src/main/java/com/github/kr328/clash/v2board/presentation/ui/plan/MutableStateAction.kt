/*
 * Sets a nullable Boolean state to a fixed value chosen by classId when invoked. Ids 0, 3, 4, 6, 7
 * and 9 write false, 5 and 8 write null, and every other id writes true.
 */
package com.github.kr328.clash.v2board.presentation.ui.plan

import androidx.compose.runtime.MutableState

class MutableStateAction(
    private val state: MutableState<Boolean?>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> state.value = false
            1 -> state.value = true
            2 -> state.value = true
            3, 4 -> state.value = false
            5 -> state.value = null
            6,7 -> state.value = false
            8 -> state.value = null
            9 -> state.value = false
            10, 11 -> state.value = true
            12, 13 -> state.value = true
            14 -> state.value = true
            else -> state.value = true
        }
    }
}

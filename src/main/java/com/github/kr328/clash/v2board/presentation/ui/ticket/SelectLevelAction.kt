/*
 * Acts as a click handler for a level menu item: it writes the chosen level into shared state and
 * collapses the dropdown by clearing the expanded flag.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * 选择级别后收起下拉菜单的操作
 */
class SelectLevelAction(
    private val selectedLevel: MutableIntState,
    private val menuExpanded: MutableState<Boolean>,
    private val option: Int,
) : Function0<Unit> {

    override fun invoke() {
        // Option 0 and 1 map to themselves; any other value, such as 5 or -1, stores level 2, so
        // the stored level always stays within 0 to 2.
        when (option) {
            0 -> {
                selectedLevel.intValue = 0
                menuExpanded.value = false
            }

            1 -> {
                selectedLevel.intValue = 1
                menuExpanded.value = false
            }

            else -> {
                selectedLevel.intValue = 2
                menuExpanded.value = false
            }
        }
    }
}

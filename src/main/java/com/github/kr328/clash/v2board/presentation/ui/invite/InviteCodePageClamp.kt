/*
 * Pulls a page number held in Compose state back to the last page.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.runtime.MutableIntState

/**
 * 当前页超过总页数（且总页数大于 0）时，把当前页钳到末页。
 */
internal fun clampCurrentPage(totalPages: Int, currentPage: MutableIntState) {
    val intVal = currentPage.intValue
    // Zero pages leaves it unchanged.
    if (intVal > totalPages && totalPages > 0) {
        currentPage.intValue = totalPages
    }
}

/*
 * Reads items at the given index under every classId, then always returns null, and an index
 * outside the list throws IndexOutOfBoundsException.
 */
package com.github.kr328.clash.v2board.presentation.ui.plan

class PlanListItemsAction(
    private val items: List<Any?>,
    private val classId: Int,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        when (classId) {
            0, 1, 2, 3, 4, 5, 6, 7 -> items.get(index)
            else -> items.get(index)
        }
        return null
    }
}

/*
 * Invoking it calls loadPlans on the given PlanViewModel, and every classId branch, including
 * else, does the same.
 */
package com.github.kr328.clash.v2board.presentation.ui.plan

class PlanRefreshAction(
    private val model: PlanViewModel,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> model.loadPlans()
            1 -> model.loadPlans()
            2 -> model.loadPlans()
            else -> model.loadPlans()
        }
    }
}

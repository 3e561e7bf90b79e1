/*
 * Models each state of the plan list screen: loading, empty, a loaded list with store prices keyed
 * by product ID, or an error carrying display text and an unauthorized flag.
 */
package com.github.kr328.clash.v2board.presentation.ui.plan

import com.github.kr328.clash.v2board.billing.ProductPrice
import com.github.kr328.clash.v2board.data.api.model.response.PlanDetail

sealed class PlanListState {
    data object Loading : PlanListState()
    data object Empty : PlanListState()
    data class Success(
        val plans: List<PlanDetail>,
        val googlePlayPrices: Map<String, ProductPrice>  // key: product ID
    ) : PlanListState()
    data class Error(
        val message: String, 
        val messageResId: Int?,
        val isUnauthorized: Boolean
    ) : PlanListState()
}

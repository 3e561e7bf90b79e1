/*
 * Turns a value picked from a list into a navigation call whose route depends on the kind fixed at
 * construction, so one callable serves the order, ticket and knowledge lists.
 */
package com.github.kr328.clash.v2board.presentation.navigation

import androidx.navigation.NavHostController

import com.github.kr328.clash.v2board.data.api.model.response.Order

// kind 0: open checkout for a payable order, 1: ticket detail by id, otherwise: knowledge detail by id
internal class NavigateOnSelect(
    private val navController: NavHostController,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * The value is cast without a check, so it must be an Order for kind 0 and an Int otherwise,
     * or a ClassCastException is thrown.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val order = value as Order
                // Orders that fail canPay are ignored and no navigation happens.
                if (order.canPay()) {
                    val tradeNo = order.tradeNo
                    val totalAmount = order.totalAmount
                    val planId = order.planId
                    val period = order.period
                    // A null period leaves the last segment empty, so trade T1, amount 1000, plan
                    // 3 and no period give checkout/T1/1000/3/.
                    val route = "checkout/" + tradeNo + "/" + totalAmount + "/" + planId + "/" +
                        (period ?: "")
                    navController.navigate(route)
                }
            }
            1 -> navController.navigate("ticket_detail/" + (value as Int))
            else -> navController.navigate("knowledge_detail/" + (value as Int))
        }
    }
}

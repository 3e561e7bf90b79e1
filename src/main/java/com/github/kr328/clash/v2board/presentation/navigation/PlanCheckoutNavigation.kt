/*
 * Sends the user from a chosen plan and billing period to the pending-checkout route. The object
 * is used as a plain function of plan detail and period string. It first clears order-creation and
 * subscription-check state on the shared order model, then navigates.
 */
package com.github.kr328.clash.v2board.presentation.navigation

class PlanCheckoutNavigation(
    private val model: com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel,
    private val controller: androidx.navigation.NavHostController,
    private val classId: Int
) : (com.github.kr328.clash.v2board.data.api.model.response.PlanDetail, String) -> Unit {
    override fun invoke(planDetail: com.github.kr328.clash.v2board.data.api.model.response.PlanDetail, period: String) {
        when (classId) {
            0 -> {
                model.resetCreateOrderState()
                model.resetSubscriptionCheckState()
                // The route carries the plan id, the period and a trailing 0 in the slot that the
                // user-center deposit flow fills with an order id.
                controller.navigate("checkout_pending/${planDetail.id}/$period/0")
            }
            else -> {
                model.resetCreateOrderState()
                model.resetSubscriptionCheckState()
                controller.navigate("checkout_pending/${planDetail.id}/$period/0")
            }
        }
    }
}

/*
 * Click handler that maps an action id to a view model call: 0 loads payment methods, 1 through 4
 * reset the checkout state, and 5, 6 or any other id reloads orders with true.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

internal class OrderViewModelAction(private val model: OrderViewModel, private val actionId: Int) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> model.loadPaymentMethods()
            1 -> model.resetCheckoutState()
            2 -> model.resetCheckoutState()
            3 -> model.resetCheckoutState()
            4 -> model.resetCheckoutState()
            5 -> model.loadOrders(true)
            6 -> model.loadOrders(true)
            else -> model.loadOrders(true)
        }
    }
}

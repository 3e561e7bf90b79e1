/*
 * Handles the current order-creation result once per call: success navigates to checkout and then
 * resets both states, and an error shows a snackbar.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

/**
 * 创建订单结果副作用处理
 * 处理创建订单的结果，失败时显示提示，成功后导航到支付页面
 */
suspend fun handleCreateOrderState(
    createOrderState: State<CreateOrderState>,
    model: OrderViewModel,
    snackbarHostState: SnackbarHostState,
    errorMsg: String,
    onNavigateToCheckout: (tradeNo: String, totalAmount: Int, planId: Int, period: String) -> Unit
) {
    when (val state = createOrderState.value) {
        is CreateOrderState.Success -> {
            onNavigateToCheckout(
                state.tradeNo,
                state.totalAmount,
                state.planId,
                state.period
            )
            // Resetting after navigation means a later call does not navigate again for the same
            // order, which it would if the state stayed Success.
            model.resetCreateOrderState()
            model.resetSubscriptionCheckState()
        }
        is CreateOrderState.Error -> {
            // Falls back to errorMsg when the error has no message; the state stays Error.
            snackbarHostState.showSnackbar(state.message ?: errorMsg)
        }
        else -> {}
    }
}

/*
 * Order-creation states; Success keeps the trade number, total amount, plan id and period, and
 * Error's message may be null.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

sealed class CreateOrderState {
    data object Idle : CreateOrderState()
    data object Loading : CreateOrderState()
    data class Success(
        val tradeNo: String,
        val totalAmount: Int,
        val planId: Int,
        val period: String,
    ) : CreateOrderState()
    data class Error(val message: String?) : CreateOrderState()
}

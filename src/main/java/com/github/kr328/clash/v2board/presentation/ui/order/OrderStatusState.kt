/*
 * Sealed set of order status values; only Error carries data, and its message may be null.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

/**
 * 订单状态
 */
sealed class OrderStatusState {
    data object Idle : OrderStatusState()
    data object Polling : OrderStatusState()
    data object Completed : OrderStatusState()
    data object Cancelled : OrderStatusState()
    data object Expired : OrderStatusState()
    data class Error(val message: String?) : OrderStatusState()
    /**
     * A when over this class must handle Timeout apart from Expired and Error.
     */
    data object Timeout : OrderStatusState()
}

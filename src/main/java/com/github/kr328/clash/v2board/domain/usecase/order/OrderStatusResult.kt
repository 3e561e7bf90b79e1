/*
 * Closed set of outcomes for an order status poll: three terminal states, a pending step, timeout,
 * or an error.
 */
package com.github.kr328.clash.v2board.domain.usecase.order

sealed class OrderStatusResult {
    object Completed : OrderStatusResult()
    object Cancelled : OrderStatusResult()
    object Expired : OrderStatusResult()
    data class Pending(val attempt: Int, val maxAttempts: Int = 60) : OrderStatusResult()
    object Timeout : OrderStatusResult()
    data class Error(val message: String) : OrderStatusResult()
}

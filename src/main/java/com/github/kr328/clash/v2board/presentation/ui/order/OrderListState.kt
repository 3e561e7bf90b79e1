/*
 * Models the order list screen as one of four cases: loading, loaded with orders, empty, or failed
 * with an optional message.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import com.github.kr328.clash.v2board.data.api.model.response.Order

sealed class OrderListState {
    data object Loading : OrderListState()

    data class Success(
        val orders: List<Order>,
    ) : OrderListState()

    data object Empty : OrderListState()

    data class Error(
        val message: String?,
    ) : OrderListState()
}

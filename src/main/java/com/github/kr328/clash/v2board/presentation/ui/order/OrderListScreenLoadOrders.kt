/*
 * Wraps a non-forced order reload as a suspend function value that takes a CoroutineScope, so code
 * that launches such blocks as coroutines can run it.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import kotlinx.coroutines.CoroutineScope

// Reloads the orders without showing the loading state.
internal class OrderListScreenLoadOrders(
    private val viewModel: OrderViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        viewModel.loadOrders(
            forceRefresh =
                false,
        )
    }
}

/*
 * Suspend effect body that starts polling the status of the given trade number through the view
 * model.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import kotlinx.coroutines.CoroutineScope

private class StartPollingOrderStatus(private val viewModel: OrderViewModel, private val tradeNo: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.startPollingOrderStatus(tradeNo)
    }
}

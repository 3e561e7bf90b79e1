/*
 * Suspend effect body that, like StartPollingOrderStatus, asks the view model to poll the status
 * of the given trade number.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import kotlinx.coroutines.CoroutineScope

private class StartPollingOrderStatusAgain(private val viewModel: OrderViewModel, private val tradeNo: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.startPollingOrderStatus(tradeNo)
    }
}

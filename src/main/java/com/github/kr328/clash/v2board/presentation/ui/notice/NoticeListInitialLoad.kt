/*
 * Asks the view model to load notices without forcing a refresh, shaped as a suspend function of a
 * CoroutineScope so it can be passed as a coroutine block.
 */
package com.github.kr328.clash.v2board.presentation.ui.notice

import kotlinx.coroutines.CoroutineScope

class NoticeListInitialLoad(
    val viewModel: NoticeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadNotices(forceRefresh = false)
    }
}

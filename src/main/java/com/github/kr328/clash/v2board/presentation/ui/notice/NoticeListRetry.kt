/*
 * Retries loading the notice list, and every variant asks the view model to reload with
 * forceRefresh set to true.
 */
package com.github.kr328.clash.v2board.presentation.ui.notice

class NoticeListRetry(
    val viewModel: NoticeViewModel,
    val variant: Int
) : Function0<Unit> {
    override operator fun invoke() {
        when (variant) {
            0 -> viewModel.loadNotices(forceRefresh = true)
            else -> viewModel.loadNotices(forceRefresh = true)
        }
    }
}

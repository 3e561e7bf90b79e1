package com.github.kr328.clash.v2board.presentation.ui.notice

class NoticeListScreen3Lambda1(
    val viewModel: NoticeViewModel,
    val variant: Int
) : Function0<Unit> {
    override operator fun invoke() {
        // Both branches reload with refresh = true, so variant changes nothing.
        when (variant) {
            0 -> viewModel.loadNotices(refresh = true)
            else -> viewModel.loadNotices(refresh = true)
        }
    }
}

/*
 * Suspend wrapper that an effect can call; it delegates straight to loadTickets.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

/**
 * 加载工单列表
 */
internal suspend fun TicketListLoadEffect(viewModel: TicketViewModel) {
    viewModel.loadTickets()
}

/*
 * Function object form of the reload action, usable wherever a () -> Unit callback is expected.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

/**
 * 加载工单列表
 */
internal class TicketListLoadLambda(
    private val viewModel: TicketViewModel,
    private val kind: Int,
) : Function0<Unit> {
    override operator fun invoke() {
        // Each kind calls loadTickets the same way.
        when (kind) {
            0 -> viewModel.loadTickets()
            else -> viewModel.loadTickets()
        }
    }
}

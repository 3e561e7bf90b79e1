/*
 * Adapts InviteViewModel calls to a no-argument function so they can be handed out as callbacks.
 * The variant is fixed at construction and decides which calls run on each invoke. The instance
 * keeps no other state.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

class InviteAction(
    val inviteViewModel: InviteViewModel,
    // Selects the action: 0 and 5 generate a code, 3 and 7+ reload details, the rest reload stats and details
    val variant: Int,
) : () -> Unit {

    override fun invoke() {
        when (this.variant) {
            0 -> {
                inviteViewModel.generateCode()
                return Unit
            }
            1 -> {
                // Stats load first, with the flag true, and then details. Every stats-refresh
                // variant runs the two calls in this order.
                inviteViewModel.loadInviteStats(true)
                inviteViewModel.loadInviteDetails()
                return Unit
            }
            2 -> {
                inviteViewModel.loadInviteStats(true)
                inviteViewModel.loadInviteDetails()
                return Unit
            }
            3 -> {
                this.inviteViewModel.loadInviteDetails()
                return Unit
            }
            4 -> {
                inviteViewModel.loadInviteStats(true)
                inviteViewModel.loadInviteDetails()
                return Unit
            }
            5 -> {
                inviteViewModel.generateCode()
                return Unit
            }
            6 -> {
                inviteViewModel.loadInviteStats(true)
                inviteViewModel.loadInviteDetails()
                return Unit
            }
            else -> {
                // Negative values land here too, because only 0 to 6 are matched above.
                this.inviteViewModel.loadInviteDetails()
                return Unit
            }
        }
    }
}

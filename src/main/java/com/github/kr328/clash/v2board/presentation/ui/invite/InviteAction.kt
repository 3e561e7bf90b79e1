package com.github.kr328.clash.v2board.presentation.ui.invite

class InviteAction(
    val inviteViewModel: InviteViewModel,
    // Selects the action: 0 and 5 generate a code, 3 and 7+ reload details, the rest reload stats and details
    val variant: Int,
) : () -> Unit {

    /**
     * Variants 1, 2, 4 and 6 do the same thing. Variant 3 and every unlisted value, including
     * negatives, only reload details.
     */
    override fun invoke() {
        when (this.variant) {
            0 -> {
                val inviteViewModel = this.inviteViewModel
                inviteViewModel.generateCode()
                return Unit
            }
            1 -> {
                val inviteViewModel2 = this.inviteViewModel
                // Every reloading branch requests stats before details.
                inviteViewModel2.loadInviteStats(true)
                inviteViewModel2.loadInviteDetails()
                return Unit
            }
            2 -> {
                val inviteViewModel3 = this.inviteViewModel
                inviteViewModel3.loadInviteStats(true)
                inviteViewModel3.loadInviteDetails()
                return Unit
            }
            3 -> {
                this.inviteViewModel.loadInviteDetails()
                return Unit
            }
            4 -> {
                val inviteViewModel5 = this.inviteViewModel
                inviteViewModel5.loadInviteStats(true)
                inviteViewModel5.loadInviteDetails()
                return Unit
            }
            5 -> {
                val inviteViewModel6 = this.inviteViewModel
                inviteViewModel6.generateCode()
                return Unit
            }
            6 -> {
                val inviteViewModel7 = this.inviteViewModel
                inviteViewModel7.loadInviteStats(true)
                inviteViewModel7.loadInviteDetails()
                return Unit
            }
            else -> {
                this.inviteViewModel.loadInviteDetails()
                return Unit
            }
        }
    }
}

/*
 * Reacts to a finished ticket creation by reloading the list and resetting the create state.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.runtime.State

internal suspend fun TicketListCreateStateEffect(
    viewModel: TicketViewModel,
    createState: State<CreateTicketState>,
) {
    if (createState.value is CreateTicketState.Success) {
        viewModel.loadTickets()
        // Setting Idle means a later run of this effect does not reload again for the same
        // success.
        viewModel._createTicketState.value = CreateTicketState.Idle
    }
}

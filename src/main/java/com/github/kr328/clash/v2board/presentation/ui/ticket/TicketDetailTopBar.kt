/*
 * Builds the ticket detail top bar with the detail title, a back button wired to onBack, and the
 * close-ticket button as its only action. The file-level opt-in accepts Material 3's experimental
 * API for the whole file.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTopBar
import com.overseaview.meta.R

internal class TicketDetailTopBar(
    private val onBack: () -> Unit,
    private val viewModel: TicketViewModel,
    private val ticketId: Int,
    private val spacing: ClashSpacing,
    private val detailState: State<TicketDetailState>
) {
    @Composable
    operator fun invoke() {
        // The actions slot builds a fresh TicketCloseButton on each composition and calls it with
        // the slot's RowScope receiver; that button hides itself unless the ticket is loaded with
        // status 0.
        ClashTopBar(
            title = stringResource(R.string.v2_ticket_detail_title),
            onNavigateBack = onBack,
            actions = {
                TicketCloseButton(
                    viewModel = viewModel,
                    ticketId = ticketId,
                    spacing = spacing,
                    detailState = detailState
                )(this)
            }
        )
    }
}

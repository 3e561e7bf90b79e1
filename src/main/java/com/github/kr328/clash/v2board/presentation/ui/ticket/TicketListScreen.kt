@file:OptIn(ExperimentalMaterial3Api::class)

package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.github.kr328.clash.v2board.data.api.model.response.Ticket
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.ClashEmptyState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashLoadingState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashStatusTag
import com.github.kr328.clash.v2board.presentation.ui.common.tabletListContainer
import com.overseaview.meta.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Add icon for creating a ticket.
 */
val addIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Add,
        contentDescription = stringResource(R.string.v2_ticket_create),
    )
}

/**
 * Label of the retry button.
 */
val retryText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.v2_notice_retry))
}

@Composable
fun LevelChip(level: Int) {
    // Levels 0, 1 and 2 have their own label and color. Any other value shows the unknown
    // label in the error color.
    val (text, color) = when (level) {
        0 -> stringResource(R.string.v2_ticket_level_low) to MaterialTheme.colorScheme.tertiary
        1 -> stringResource(R.string.v2_ticket_level_medium) to MaterialTheme.colorScheme.primary
        2 -> stringResource(R.string.v2_ticket_level_high) to MaterialTheme.colorScheme.error
        else -> stringResource(R.string.v2_ticket_level_unknown) to MaterialTheme.colorScheme.error
    }
    ClashStatusTag(
        text = stringResource(R.string.v2_ticket_level_prefix, text),
        color = color
    )
}

@Composable
fun StatusChip(status: Int, replyStatus: Int?, statusText: String? = null) {
    val colorScheme = MaterialTheme.colorScheme
    // A closed ticket (status 1) wins over any reply status. A non-blank statusText
    // replaces the default label in every case except the unknown one.
    val (text, color) = when {
        // Check if ticket is closed first
        status == 1 -> {
            (statusText?.takeIf { !it.isBlank() } ?: stringResource(R.string.v2_ticket_status_closed)) to colorScheme.secondary
        }
        // Then check reply status
        replyStatus == null -> {
            (statusText?.takeIf { !it.isBlank() } ?: stringResource(R.string.v2_ticket_status_open)) to colorScheme.primary
        }
        replyStatus == 0 -> {
            (statusText?.takeIf { !it.isBlank() } ?: stringResource(R.string.v2_ticket_status_pending)) to colorScheme.tertiary
        }
        replyStatus == 1 -> {
            (statusText?.takeIf { !it.isBlank() } ?: stringResource(R.string.v2_ticket_status_replied)) to colorScheme.primary
        }
        else -> {
            // Unknown reply values show the raw number in the label.
            stringResource(R.string.v2_ticket_status_unknown, replyStatus) to colorScheme.error
        }
    }
    ClashStatusTag(text = text, color = color)
}

@Composable
fun TicketCard(
    ticket: Ticket,
    onClick: () -> Unit
) {
    val spacing = LocalClashSpacing.current
    ClashCard(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
        contentPadding = PaddingValues(0.dp)
    ) {
        Column(
            modifier = Modifier.padding(spacing.md),
            verticalArrangement = Arrangement.spacedBy(spacing.sm)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) lets the subject take the free width, so the status chip
                // stays visible.
                Text(
                    text = ticket.subject,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium
                )
                StatusChip(ticket.status, ticket.replyStatus, ticket.statusText)
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.sm),
                verticalAlignment = Alignment.CenterVertically
            ) {
                LevelChip(ticket.level)
                Text(
                    text = formatTimestamp(ticket.updatedAt),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

@Composable
fun TicketListScreen(
    ticketViewModel: TicketViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToDetail: (Int) -> Unit,
    onNavigateToCreate: () -> Unit
) {
    val viewModel = ticketViewModel
    val listState = viewModel.ticketListState.collectAsState()
    val createState = viewModel.createTicketState.collectAsState()
    val spacing = LocalClashSpacing.current

    LaunchedEffect(Unit) {
        TicketListLoadEffect(viewModel)
    }

    // Reloads after a ticket is created. Keyed on the state, so it fires once each time
    // the state changes to Success.
    LaunchedEffect(createState.value) {
        TicketListCreateStateEffect(viewModel, createState)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = remember(viewModel) { TicketListLoadLambda(viewModel, 0) }) {
                        Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.v2_action_refresh))
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onNavigateToCreate, content = addIcon)
        }
    ) { paddingValues ->
        when (val state = listState.value) {
            is TicketListState.Loading -> ClashLoadingState(Modifier.padding(paddingValues), stringResource(R.string.loading))
            is TicketListState.Empty -> ClashEmptyState(modifier = Modifier.padding(paddingValues), title = null, message = stringResource(R.string.v2_ticket_empty))
            is TicketListState.Error -> Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                verticalArrangement = Arrangement.spacedBy(spacing.sm, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(state.message ?: stringResource(R.string.v2_error_load_failed), color = MaterialTheme.colorScheme.error)
                Button(onClick = remember(viewModel) { TicketListLoadLambda(viewModel, 1) }, content = retryText)
            }
            is TicketListState.Success -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues).tabletListContainer(),
                contentPadding = PaddingValues(spacing.md),
                verticalArrangement = Arrangement.spacedBy(spacing.sm)
            ) {
                items(state.tickets.size) { index ->
                    TicketItemContent(state.tickets, index) { ticket -> onNavigateToDetail(ticket.id) }
                }
            }
        }
    }
}

// Timestamps are in seconds
internal fun formatTimestamp(timestamp: Long): String {
    // Seconds are multiplied in Long, so there is no overflow; for example, 60 becomes
    // 60000 ms. The time is shown in the default time zone.
    return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(timestamp * 1000))
}

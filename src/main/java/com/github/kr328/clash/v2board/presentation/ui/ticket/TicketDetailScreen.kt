package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.github.kr328.clash.v2board.data.api.model.response.Ticket
import com.github.kr328.clash.v2board.data.api.model.response.TicketMessage
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTextField
import com.overseaview.meta.R

/**
 * Label of the close ticket button.
 */
val closeButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.v2_ticket_close_btn),
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Medium,
    )
}

// The route's ticketId drives the load; the reply box shows only for an open ticket (status 0).
@Composable
fun TicketDetailScreen(ticketId: Int, ticketViewModel: TicketViewModel, onNavigateBack: () -> Unit) {
    val detailState = ticketViewModel.ticketDetailState.collectAsState()
    val replyState = ticketViewModel.replyState.collectAsState()
    val replyText = remember { mutableStateOf("") }
    val spacing = LocalClashSpacing.current
    LaunchedEffect(ticketId) { TicketLoadEffect(ticketViewModel, ticketId)() }
    // A sent reply clears the box.
    val reply = replyState.value
    LaunchedEffect(reply) { if (reply is TicketReplyState.Success) replyText.value = "" }
    Scaffold(
        topBar = { TicketDetailTopBar(onNavigateBack, ticketViewModel, ticketId, spacing, detailState)() },
        bottomBar = { TicketReplyBox(ticketViewModel, ticketId, detailState, replyText, replyState)() }
    ) { TicketDetailBody(ticketViewModel, ticketId, detailState, replyState)(it) }
}

// Header card, then one card per message.
internal fun LazyListScope.ticketMessages(ticket: Ticket) {
    item { TicketHeaderLambda(ticket.subject, ticket.status, ticket.level, ticket.replyStatus, ticket.createdAt)() }
    items(ticket.message.orEmpty(), key = { it.id }) { MessageCard(it, ticket.userId) }
}

@Composable
internal fun TicketHeader(subject: String, status: Int, level: Int, replyStatus: Int?, createdAt: Long) {
    ClashCard(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(0.dp)) {
        TicketHeaderContent(subject = subject, createdAt = createdAt, status = status, replyStatus = replyStatus, level = level)(this)
    }
}

// Messages by the ticket's owner are the user's own; any other author is support.
@Composable
fun MessageCard(message: TicketMessage, ticketUserId: Int) {
    val isUserMessage = !message.isAdminReply(ticketUserId)
    ClashCard(
        modifier = Modifier.fillMaxWidth(),
        containerColor = if (isUserMessage) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surfaceVariant,
        contentPadding = PaddingValues(0.dp)
    ) {
        MessageCardContent(message, isUserMessage)(this)
    }
}

@Composable
internal fun TicketErrorContent(error: TicketReplyState.Error) {
    Text(error.message ?: stringResource(R.string.v2_ticket_reply_failed))
}

@Composable
internal fun ReplyBox(text: String, onTextChange: (String) -> Unit, onSend: () -> Unit, loading: Boolean) {
    val spacing = LocalClashSpacing.current
    Surface(tonalElevation = 3.dp) {
        Row(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().imePadding().padding(spacing.sm),
            horizontalArrangement = Arrangement.spacedBy(spacing.sm),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ClashTextField(
                value = text,
                onValueChange = onTextChange,
                modifier = Modifier.weight(1f),
                placeholder = stringResource(R.string.v2_ticket_reply_placeholder),
                maxLines = 4,
                enabled = !loading
            )
            ClashButton(
                text = stringResource(R.string.v2_ticket_reply_send),
                onClick = onSend,
                enabled = text.isNotBlank() && !loading,
                isLoading = loading
            )
        }
    }
}

internal class TicketSendAction(
    private val viewModel: TicketViewModel,
    private val ticketId: Int,
    private val replyText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        viewModel.replyTicket(ticketId, replyText.value)
    }
}

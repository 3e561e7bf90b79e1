/*
 * Renders one lazy list row for a ticket or knowledge entry by taking the item at index and
 * binding it into a no-argument click handler for its card.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.github.kr328.clash.v2board.data.api.model.response.Knowledge
import com.github.kr328.clash.v2board.data.api.model.response.Ticket
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeCard

@Composable
internal fun LazyItemScope.TicketItemContent(
    items: List<Ticket>,
    index: Int,
    onTicketClick: (Ticket) -> Unit,
) {
    // index must be inside items, or the lookup throws.
    val ticket = items[index]
    // Keying remember on the callback and the ticket keeps the same lambda across recompositions
    // until either changes.
    val onTicketClick = remember(onTicketClick, ticket) {
        { onTicketClick(ticket) }
    }
    TicketCard(ticket, onTicketClick)
}

@Composable
internal fun LazyItemScope.KnowledgeItemContent(
    items: List<Knowledge>,
    index: Int,
    onTicketClick: (Knowledge) -> Unit,
) {
    val knowledge = items[index]
    // Same keying as the ticket row, here on the knowledge entry.
    val onTicketClick = remember(onTicketClick, knowledge) {
        { onTicketClick(knowledge) }
    }
    KnowledgeCard(knowledge, onTicketClick)
}

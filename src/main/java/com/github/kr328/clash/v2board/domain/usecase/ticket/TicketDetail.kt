package com.github.kr328.clash.v2board.domain.usecase.ticket

import com.github.kr328.clash.v2board.data.api.model.response.Ticket

/** A ticket fetched by id, with its message list. */
typealias TicketDetail = Ticket

package com.github.kr328.clash.v2board.data.api.model.response

/** The use cases' names for the panel's one order model. */
typealias OrderDetail = Order
typealias OrderItem = Order

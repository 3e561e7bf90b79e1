/*
 * A single process-wide shared flow carries refresh events: producers emit on the mutable flow,
 * and collectors read the read-only view.
 */
package com.github.kr328.clash.v2board.event

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 订阅刷新事件总线。
 */
object SubscriptionRefreshBus {
    /**
     * With replay = 1, each new collector first receives the most recent event emitted before it
     * subscribed.
     */
    val _refreshEvents = MutableSharedFlow<RefreshEvent>(replay = 1)
    val refreshEvents: SharedFlow<RefreshEvent> = _refreshEvents.asSharedFlow()
}

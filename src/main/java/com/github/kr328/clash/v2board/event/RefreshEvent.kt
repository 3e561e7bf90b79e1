package com.github.kr328.clash.v2board.event

/**
 * Events sent through SubscriptionRefreshBus.
 */
sealed class RefreshEvent {
    /**
     * 订阅变更事件
     * Shared instance; with no equals override, other instances would not equal it.
     */
    object SubscriptionChanged : RefreshEvent()
}

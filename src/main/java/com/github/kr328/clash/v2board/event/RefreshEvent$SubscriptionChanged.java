package com.github.kr328.clash.v2board.event;

/**
 * 订阅变更事件
 */
public final class RefreshEvent$SubscriptionChanged {
    /**
     * Shared instance; with no equals override, other instances would not equal it.
     */
    public static final RefreshEvent$SubscriptionChanged INSTANCE = new RefreshEvent$SubscriptionChanged();
}

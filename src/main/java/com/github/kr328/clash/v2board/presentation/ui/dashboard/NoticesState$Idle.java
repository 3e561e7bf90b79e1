package com.github.kr328.clash.v2board.presentation.ui.dashboard;

public final class NoticesState$Idle extends NoticesState {
    /**
     * Single shared instance, compared by identity.
     */
    public static final NoticesState$Idle INSTANCE = new NoticesState$Idle();
}

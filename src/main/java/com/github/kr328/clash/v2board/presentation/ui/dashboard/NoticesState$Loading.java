package com.github.kr328.clash.v2board.presentation.ui.dashboard;

public final class NoticesState$Loading extends NoticesState {
    /**
     * Single shared instance, compared by identity.
     */
    public static final NoticesState$Loading INSTANCE = new NoticesState$Loading();
}

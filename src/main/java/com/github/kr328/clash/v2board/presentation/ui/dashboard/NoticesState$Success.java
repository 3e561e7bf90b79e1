package com.github.kr328.clash.v2board.presentation.ui.dashboard;

import java.util.List;

public final class NoticesState$Success extends NoticesState {
    /**
     * The list drives equals, hashCode and toString, so two Success states holding equal lists are
     * equal.
     */
    public final Object notices;

    public NoticesState$Success(List list) {
        this.notices = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NoticesState$Success) {
            return this.notices.equals(((NoticesState$Success) obj).notices);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.notices.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(notices=" + this.notices + ")";
    }
}

package com.github.kr328.clash.v2board.presentation.ui.dashboard;

import com.overseaview.meta.R;

/**
 * Holds no state, so every instance equals every other.
 */
public final class NoticesState$Error extends NoticesState {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoticesState$Error)) {
            return false;
        }
        return true;
    }

    /**
     * A constant hash matches the rule that all instances are equal.
     */
    @Override
    public final int hashCode() {
        return R.string.v2_dashboard_notices_load_failed;
    }

    @Override
    public final String toString() {
        return "Error(resId=2131821153)";
    }
}

package com.github.kr328.clash.v2board.presentation.ui.dashboard;

import com.overseaview.meta.R;

/**
 * Holds no state, so any two instances compare equal.
 */
public final class ImportState$Error extends ImportState {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImportState$Error)) {
            return false;
        }
        return true;
    }

    /**
     * A constant hash keeps hashCode consistent with all instances being equal.
     */
    @Override
    public final int hashCode() {
        return R.string.v2_dashboard_import_failed;
    }

    @Override
    public final String toString() {
        return "Error(resId=2131821151)";
    }
}

package com.github.kr328.clash.v2board.presentation.ui.dashboard;

public final class ImportState$Success extends ImportState {
    /**
     * Single shared instance. equals is not overridden, so comparison is by identity.
     */
    public static final ImportState$Success INSTANCE = new ImportState$Success();
}

package com.github.kr328.clash.v2board.presentation.ui.dashboard;

public final class ImportState$Idle extends ImportState {
    /**
     * Single shared instance. equals is not overridden, so comparison is by identity.
     */
    public static final ImportState$Idle INSTANCE = new ImportState$Idle();
}

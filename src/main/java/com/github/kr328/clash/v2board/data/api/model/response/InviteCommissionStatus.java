/*
 * Lists the four states an invite commission can take, with a Kotlin EnumEntries list built once
 * from values() and returned by getEntries.
 */
package com.github.kr328.clash.v2board.data.api.model.response;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Invite commission status
 */
public enum InviteCommissionStatus {
    Pending,
    Processing,
    Completed,
    Rejected;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

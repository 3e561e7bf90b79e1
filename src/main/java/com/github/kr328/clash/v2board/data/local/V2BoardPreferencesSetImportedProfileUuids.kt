/*
 * Stores the UUID set, but an empty set deletes the key, so an empty set is never stored.
 */
package com.github.kr328.clash.v2board.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setImportedProfileUuids(uuids: Set<String>) {
    if (uuids.isEmpty()) {
        remove(V2BoardPreferences.IMPORTED_PROFILE_UUIDS)
    } else {
        this[V2BoardPreferences.IMPORTED_PROFILE_UUIDS] = uuids
    }
}

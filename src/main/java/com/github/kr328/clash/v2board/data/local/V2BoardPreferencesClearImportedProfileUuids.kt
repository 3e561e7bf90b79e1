/*
 * Drops the UUID set, after which the flow reads it as empty.
 */
package com.github.kr328.clash.v2board.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.clearImportedProfileUuids() {
    remove(V2BoardPreferences.IMPORTED_PROFILE_UUIDS)
}

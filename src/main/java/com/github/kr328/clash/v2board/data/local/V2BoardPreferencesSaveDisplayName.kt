/*
 * Stores the display name as given, overwriting any previous one.
 */
package com.github.kr328.clash.v2board.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveDisplayName(name: String) {
    this[V2BoardPreferences.DISPLAY_NAME] = name
}

/*
 * Removes the three auth keys in one edit and leaves all other settings in place.
 */
package com.github.kr328.clash.v2board.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.clearAuth() {
    remove(V2BoardPreferences.AUTH_DATA)
    remove(V2BoardPreferences.TOKEN)
    remove(V2BoardPreferences.EMAIL)
}

/*
 * Replaces only the token and leaves the auth data and email as they were.
 */
package com.github.kr328.clash.v2board.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.updateToken(token: String) {
    this[V2BoardPreferences.TOKEN] = token
}

/*
 * Writes auth data, token and email together in the caller's edit, overwriting earlier values.
 */
package com.github.kr328.clash.v2board.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveAuthData(
    authData: String,
    token: String,
    email: String,
) {
    this[V2BoardPreferences.AUTH_DATA] = authData
    this[V2BoardPreferences.TOKEN] = token
    this[V2BoardPreferences.EMAIL] = email
}

/*
 * Stores the endpoint string unchanged, replacing the previous one.
 */
package com.github.kr328.clash.v2board.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveEndpoint(endpoint: String) {
    this[V2BoardPreferences.ENDPOINT] = endpoint
}

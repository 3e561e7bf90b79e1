/*
 * Stores the remote config JSON string unparsed, replacing any earlier cached copy.
 */
package com.github.kr328.clash.v2board.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveCachedRemoteConfig(configJson: String) {
    this[V2BoardPreferences.CACHED_REMOTE_CONFIG] = configJson
}

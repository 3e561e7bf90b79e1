/*
 * Hands the config JSON string to preferences for caching, passed on as is with no checks.
 */
package com.github.kr328.clash.v2board

suspend fun V2BoardInitializer.saveCachedConfig(configJson: String) {
    preferences.saveCachedRemoteConfig(configJson)
}

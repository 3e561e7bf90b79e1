/*
 * Parses a config JSON string, then caches the raw string through the initializer.
 */
package com.github.kr328.clash.v2board

import com.github.kr328.clash.v2board.data.model.V2BoardRemoteConfig
import com.github.kr328.clash.v2board.util.RemoteConfigLoader
import kotlinx.coroutines.runBlocking

private fun V2BoardActivity.loadRemoteConfigFromJson(configJson: String): V2BoardRemoteConfig {
    val config = RemoteConfigLoader.parseConfigFromJson(configJson)
    // This runs after parsing, so a string whose parse throws is never cached.
    runBlocking { initializer.saveCachedConfig(configJson) }
    return config
}

/*
 * Parses the configuration JSON and then caches the raw text through the initializer. Parsing
 * comes first, so text that fails to parse throws before anything is saved.
 */
package com.github.kr328.clash.v2board

import com.github.kr328.clash.v2board.data.model.V2BoardRemoteConfig
import com.github.kr328.clash.v2board.util.RemoteConfigLoader
import kotlinx.coroutines.runBlocking

internal class V2BoardLoadRemoteConfigParse(
    private val activity: V2BoardActivity,
    private val configJson: String
) {
    suspend operator fun invoke(): V2BoardRemoteConfig {
        val parsed = RemoteConfigLoader.parseConfigFromJson(configJson)
        runBlocking {
            activity.initializer.saveCachedConfig(configJson)
        }
        return parsed
    }
}

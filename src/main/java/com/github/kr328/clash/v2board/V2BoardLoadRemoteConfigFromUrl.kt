/*
 * Fetches the configuration JSON from one fixed URL on the IO dispatcher and returns it paired
 * with that URL, the same two-part result the caller destructures.
 */
package com.github.kr328.clash.v2board

import com.github.kr328.clash.v2board.util.RemoteConfigLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class V2BoardLoadRemoteConfigFromUrl(
    private val intentUrl: String
) {
    suspend operator fun invoke(): Pair<String, String> {
        val url = intentUrl
        val json = withContext(Dispatchers.IO) { RemoteConfigLoader.loadRemoteConfigJson(url) }
        return url to json
    }
}

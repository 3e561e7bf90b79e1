/*
 * Loads a remote config from a URL and returns the URL paired with the loaded result.
 */
package com.github.kr328.clash.v2board

import com.github.kr328.clash.v2board.util.RemoteConfigLoader

private suspend fun fetchRemoteConfigJson(url: String): Pair<String, Any?> =
    url to RemoteConfigLoader.loadRemoteConfigJson(url)

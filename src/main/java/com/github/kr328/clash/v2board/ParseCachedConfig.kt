/*
 * Coroutine block that parses the cached JSON config string given at construction through
 * RemoteConfigLoader and returns the result as Any?.
 */
package com.github.kr328.clash.v2board

import com.github.kr328.clash.v2board.util.RemoteConfigLoader

import kotlinx.coroutines.CoroutineScope

internal class ParseCachedConfig(private val cachedConfig: String): suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return RemoteConfigLoader.parseConfigFromJson(cachedConfig)
    }
}

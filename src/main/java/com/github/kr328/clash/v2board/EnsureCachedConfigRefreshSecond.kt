/*
 * Second coroutine block with the same body: it calls the owner's refreshConfigInBackground and
 * ignores its scope.
 */
package com.github.kr328.clash.v2board

import kotlinx.coroutines.CoroutineScope

internal class EnsureCachedConfigRefreshSecond(private val owner: V2BoardInitializer): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.refreshConfigInBackground()
    }
}

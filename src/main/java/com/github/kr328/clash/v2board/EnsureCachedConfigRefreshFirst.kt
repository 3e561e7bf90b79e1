/*
 * Coroutine block that calls the owner's refreshConfigInBackground and ignores the scope it is
 * given.
 */
package com.github.kr328.clash.v2board

import kotlinx.coroutines.CoroutineScope

internal class EnsureCachedConfigRefreshFirst(private val owner: V2BoardInitializer): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.refreshConfigInBackground()
    }
}

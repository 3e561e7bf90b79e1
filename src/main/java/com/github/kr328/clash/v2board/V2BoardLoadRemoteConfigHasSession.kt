/*
 * Reports whether the initializer holds a cached session, waiting on that call before returning.
 */
package com.github.kr328.clash.v2board

import kotlinx.coroutines.runBlocking

internal class V2BoardLoadRemoteConfigHasSession(
    private val activity: V2BoardActivity
) {
    suspend operator fun invoke(): Boolean = runBlocking {
        activity.initializer.hasCachedSession()
    }
}

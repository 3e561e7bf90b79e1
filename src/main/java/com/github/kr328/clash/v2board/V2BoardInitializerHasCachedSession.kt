/*
 * Reports a cached session only when both the stored auth data and the token are present.
 */
package com.github.kr328.clash.v2board

import kotlinx.coroutines.flow.firstOrNull

suspend fun V2BoardInitializer.hasCachedSession(): Boolean {
    val authData = preferences.authData.firstOrNull()
    val cachedToken = preferences.token.firstOrNull()
    // Null, empty or whitespace-only values in either one mean no session.
    return !authData.isNullOrBlank() && !cachedToken.isNullOrBlank()
}

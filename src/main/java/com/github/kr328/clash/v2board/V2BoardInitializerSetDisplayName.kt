/*
 * Hands the given display name to preferences for storage, passed on as is.
 */
package com.github.kr328.clash.v2board

suspend fun V2BoardInitializer.setDisplayName(name: String) {
    preferences.saveDisplayName(name)
}

package com.github.kr328.clash.v2board.util

import com.github.kr328.clash.MainActivity
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import kotlinx.coroutines.flow.firstOrNull

/**
 * Suspend helper to read the current display name from preferences.
 */
internal suspend fun MainActivity.currentDisplayName(): String? {
    // A new preferences object is made on each call. Null is returned if the flow completes
    // without a value.
    val prefs = V2BoardPreferences(this)
    return prefs.displayName.firstOrNull()
}

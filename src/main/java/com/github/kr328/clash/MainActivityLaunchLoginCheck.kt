/*
 * Returns true when the activity's v2BoardInitializer has no cached session, and false when it has
 * one.
 */
package com.github.kr328.clash

import com.github.kr328.clash.v2board.hasCachedSession

internal class MainActivityLaunchLoginCheck(val activity: MainActivity) {
    suspend operator fun invoke(): Boolean {
        return !activity.v2BoardInitializer.hasCachedSession()
    }
}

package com.github.kr328.clash

internal class MainActivityLaunchLoginCheck(val activity: MainActivity) {
    suspend operator fun invoke(): Boolean {
        // True means login is needed because no cached session exists.
        return !activity.v2BoardInitializer.hasCachedSession()
    }
}

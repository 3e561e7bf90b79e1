/*
 * Builds the about label from the package versionName, with .Alpha, .Meta and .debug removed or
 * unknown used when the name is null, followed by a fixed suffix.
 */
package com.github.kr328.clash

internal class MainActivityVersionQuery(val activity: MainActivity) {
    suspend fun query(): String {
        val info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0)
        val version = info.versionName?.replace(".Alpha", "")?.replace(".Meta", "")?.replace(".debug", "") ?: "unknown"
        return "v${version} · 11000dcc"
    }
}

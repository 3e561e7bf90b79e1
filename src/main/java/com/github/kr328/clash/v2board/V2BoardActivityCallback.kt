/*
 * Wraps the activity as a no-argument function: classId 0 reloads the remote config, and any other
 * value finishes the activity.
 */
package com.github.kr328.clash.v2board

internal class V2BoardActivityCallback(
    private val activity: V2BoardActivity,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> activity.loadRemoteConfig()
            else -> activity.finish()
        }
    }
}

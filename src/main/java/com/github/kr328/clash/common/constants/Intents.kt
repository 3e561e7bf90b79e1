/*
 * Holds action strings, each built from the shared prefix plus a name, and the extra keys under
 * which a stop reason or a failure reason is sent.
 */
package com.github.kr328.clash.common.constants

/** Broadcasts between the service side and the app; all are sent to this package only. */
object Intents {
    /**
     * Since every value here is const, each action is joined into one string at compile time.
     */
    private const val PREFIX = "com.github.kr328.clash.intent.action."

    const val ACTION_CLASH_STARTED = PREFIX + "CLASH_STARTED"
    const val ACTION_CLASH_STOPPED = PREFIX + "CLASH_STOPPED"
    const val ACTION_PROFILE_CHANGED = PREFIX + "PROFILE_CHANGED"
    const val ACTION_PROFILE_LOADED = PREFIX + "PROFILE_LOADED"
    const val ACTION_OVERRIDE_CHANGED = PREFIX + "OVERRIDE_CHANGED"
    const val ACTION_PROFILE_REQUEST_UPDATE = PREFIX + "PROFILE_REQUEST_UPDATE"
    const val ACTION_PROFILE_UPDATE_COMPLETED = PREFIX + "PROFILE_UPDATE_COMPLETED"
    const val ACTION_PROFILE_UPDATE_FAILED = PREFIX + "PROFILE_UPDATE_FAILED"

    const val EXTRA_STOP_REASON = "stop_reason"
    const val EXTRA_FAIL_REASON = "fail_reason"
}

/*
 * Sends each level's message to android.util.Log under one tag, with an optional throwable.
 */
package com.github.kr328.clash.common.log

/**
 * The app's logger: one tag over [android.util.Log].
 */
object Log {
    /**
     * Filtering logcat by this tag shows all of the app's messages.
     */
    private const val TAG = "ClashMetaForAndroid"

    fun d(message: String, throwable: Throwable? = null) = android.util.Log.d(TAG, message, throwable)

    fun i(message: String, throwable: Throwable? = null) = android.util.Log.i(TAG, message, throwable)

    fun w(message: String, throwable: Throwable? = null) = android.util.Log.w(TAG, message, throwable)

    fun e(message: String, throwable: Throwable? = null) = android.util.Log.e(TAG, message, throwable)
}

/*
 * Listens for the service's state and profile broadcasts and hands each one to the registered
 * observers. register attaches one receiver to the application for the six actions and seeds
 * clashRunning from the status provider. onReceive updates clashRunning before notifying
 * observers, so an observer reading it in onStarted or onStopped sees the new value.
 */
package com.github.kr328.clash.remote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.github.kr328.clash.common.Global
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.service.StatusProvider
import com.github.kr328.clash.service.util.getUuid
import java.util.UUID

/** Hears the service side's broadcasts and hands them to its observers. */
class Broadcasts {
    interface Observer {
        fun onServiceRecreated()
        fun onStarted()
        fun onStopped(cause: String?)
        fun onProfileChanged()
        fun onProfileUpdateCompleted(uuid: UUID?)
        fun onProfileUpdateFailed(uuid: UUID?, reason: String?)
        fun onProfileLoaded()
    }

    /**
     * Volatile, so a read from any thread sees the latest write made by onReceive or register.
     */
    @Volatile
    var clashRunning: Boolean = false
    val receivers = mutableListOf<Observer>()
    private var registeredIn: Context? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intents.ACTION_CLASH_STARTED -> clashRunning = true
                Intents.ACTION_CLASH_STOPPED -> clashRunning = false
            }
            // Iterates a copy, so an observer added during a callback does not break the loop and
            // is first called on the next broadcast.
            for (observer in receivers.toList()) when (intent.action) {
                Intents.ACTION_CLASH_STARTED -> observer.onStarted()
                Intents.ACTION_CLASH_STOPPED -> observer.onStopped(intent.getStringExtra(Intents.EXTRA_STOP_REASON))
                Intents.ACTION_PROFILE_CHANGED -> observer.onProfileChanged()
                Intents.ACTION_PROFILE_LOADED -> observer.onProfileLoaded()
                Intents.ACTION_PROFILE_UPDATE_COMPLETED -> observer.onProfileUpdateCompleted(getUuid(intent))
                Intents.ACTION_PROFILE_UPDATE_FAILED ->
                    observer.onProfileUpdateFailed(getUuid(intent), intent.getStringExtra(Intents.EXTRA_FAIL_REASON))
            }
        }
    }

    fun addObserver(observer: Observer) {
        receivers.add(observer)
    }

    /** Starts listening in the running application (once per application) and reads whether the service runs. */
    fun register() {
        val application = Global.application
        // Repeat calls in the same application return here, so the receiver is registered only
        // once.
        if (registeredIn === application) return
        registeredIn = application
        val filter = IntentFilter().apply {
            listOf(Intents.ACTION_CLASH_STARTED, Intents.ACTION_CLASH_STOPPED, Intents.ACTION_PROFILE_CHANGED,
                Intents.ACTION_PROFILE_LOADED, Intents.ACTION_PROFILE_UPDATE_COMPLETED, Intents.ACTION_PROFILE_UPDATE_FAILED)
                .forEach(::addAction)
        }
        // Not exported, so only broadcasts sent by this app reach the receiver.
        ContextCompat.registerReceiver(application, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // Read after the receiver is in place, so no start or stop broadcast falls in a gap
        // between the two.
        clashRunning = StatusProvider.serviceRunning
    }
}

/*
 * Base for service jobs. A subclass's run calls receiveBroadcast to get a channel of matching
 * intents, and execute unregisters every receiver registered that way once run returns or throws.
 * events is an unbounded channel through which the module reports to its owner.
 */
package com.github.kr328.clash.service.clash.module

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

/** One job of the running service; [execute] runs it and drops its broadcast receivers after. */
abstract class Module<E>(val service: Service) {
    val events = Channel<E>(Channel.UNLIMITED)
    private val receivers = mutableListOf<BroadcastReceiver>()

    protected fun receiveBroadcast(configure: IntentFilter.() -> Unit): ReceiveChannel<Intent> {
        val channel = Channel<Intent>(Channel.UNLIMITED)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // trySend on an unlimited channel does not suspend, so the main-thread callback is
                // never blocked.
                channel.trySend(intent)
            }
        }
        ContextCompat.registerReceiver(service, receiver, IntentFilter().apply(configure), ContextCompat.RECEIVER_NOT_EXPORTED)
        receivers.add(receiver)
        return channel
    }

    suspend fun execute() {
        try {
            run()
        } finally {
            receivers.forEach(service::unregisterReceiver)
        }
    }

    protected abstract suspend fun run()
}

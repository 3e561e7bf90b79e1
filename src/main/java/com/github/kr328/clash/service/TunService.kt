/*
 * Runs the VPN. On creation it marks the service running, shows a loading notification, opens the
 * VPN interface and broadcasts the start. It then keeps ConfigurationModule running until the
 * module reports a failure. onDestroy cancels the coroutines, closes the interface, resets the
 * core, clears the loaded profile and running flag, and broadcasts the stop with any recorded
 * reason.
 */
package com.github.kr328.clash.service

import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.service.clash.module.ConfigurationModule
import com.github.kr328.clash.service.util.createStatusChannel
import com.github.kr328.clash.service.util.notifyLoadingNotification
import com.github.kr328.clash.service.util.sendBroadcastSelf
import com.overseaview.meta.R
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The VPN service: opens the VPN device and keeps the core loaded with the active profile until stopped. */
class TunService : VpnService() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    @Volatile
    private var tun: ParcelFileDescriptor? = null
    @Volatile
    private var reason: String? = null

    override fun onCreate() {
        super.onCreate()
        createStatusChannel(this)
        notifyLoadingNotification(this)
        setServiceRunning(true)
        scope.launch {
            tun = Builder().setSession(getString(R.string.app_name)).setMtu(9000)
                .addAddress(InetAddress.getByName("172.19.0.1"), 30).addRoute(InetAddress.getByName("0.0.0.0"), 0)
                .addDnsServer(InetAddress.getByName("172.19.0.2")).establish()
            sendBroadcastSelf(Intent(Intents.ACTION_CLASH_STARTED))
            val configuration = ConfigurationModule(this@TunService)
            // A child coroutine, so this one can wait on events; scope.cancel in onDestroy stops
            // both.
            launch { configuration.execute() }
            // The module reports a failed load once and ends; the service then stops with its message.
            reason = configuration.events.receive().message
            stopSelf()
        }
    }

    /**
     * START_STICKY asks the system to restart the service if its process is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = START_STICKY

    override fun onRevoke() = stopSelf()

    override fun onDestroy() {
        scope.cancel()
        tun?.close()
        Clash.reset()
        StatusProvider.currentProfile = null
        setServiceRunning(false)
        sendBroadcastSelf(Intent(Intents.ACTION_CLASH_STOPPED).putExtra(Intents.EXTRA_STOP_REASON, reason))
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }
}

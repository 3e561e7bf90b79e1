/*
 * Runs the main screen as one coroutine loop. It shows the design, may open the panel's login
 * screen, starts the dashboard collector and sets the title and version. It then selects over
 * lifecycle and service events, design requests and a one-second tick. Each message gets a fresh
 * helper object to handle it. The tick is offered only while the service runs, so traffic
 * refreshes pause while it is off.
 */
package com.github.kr328.clash

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.MainDesign
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.remote.withClash
import com.github.kr328.clash.remote.withProfile
import com.github.kr328.clash.util.startClashService
import com.github.kr328.clash.v2board.V2BoardActivity
import com.github.kr328.clash.v2board.V2BoardInitializer
import com.github.kr328.clash.v2board.presentation.ui.dashboard.SubscribeState
import com.github.kr328.clash.v2board.util.FormatUtils
import com.github.kr328.clash.v2board.util.currentDisplayName
import com.overseaview.meta.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext

/** The launcher alias that the panel relabels with its display name. */
const val mainActivityAlias = "com.github.kr328.clash.MainActivityAlias"

/** The VPN main screen: status, mode, profile and traffic, the panel entry, and the other screens. */
class MainActivity : BaseActivity() {
    /**
     * Made on first use from the activity's context.
     */
    val v2BoardInitializer: V2BoardInitializer by lazy { V2BoardInitializer.getInstance(this) }

    override suspend fun main() {
        val design = MainDesign(this)
        setContentDesign(design)

        // The check is invoked as a function. When it returns true the panel screen opens on top,
        // and this loop still goes on.
        if (MainActivityLaunchLoginCheck(this)()) {
            startActivity(Intent(this, V2BoardActivity::class.java))
        }
        // A child of the activity's scope, so BaseActivity.onDestroy's cancel() also stops the
        // collector.
        launch { MainActivityDashboardCollector(this@MainActivity, design).run() }

        // The title changes only when there is a display name that is not blank.
        currentDisplayName()?.takeIf { it.isNotBlank() }?.let { design.setAppTitle(it) }
        // The query runs on the IO dispatcher; the result is set back on the main thread.
        design.setVersionInfo(withContext(Dispatchers.IO) { MainActivityVersionQuery(this@MainActivity).query() })

        // One tick a second; read only while the service runs.
        val ticks = produce {
            // Ticks count 0, 1, 2 and so on. produce uses a rendezvous channel, so while nobody
            // receives, the producer waits at send and ticks do not pile up.
            var tick = 0L
            while (true) {
                delay(1000)
                send(tick++)
            }
        }

        while (isActive) {
            // Each pass takes whichever source is ready first, handles that one message, then
            // selects again.
            select<Unit> {
                events.onReceive { MainActivityEventHandler(this@MainActivity, design).handle(it) }
                design.requests.onReceive { MainActivityRequestHandler(this@MainActivity, design).handle(it) }
                // Read once per pass, so a change in the service state takes effect only on the
                // next pass of the loop.
                if (Remote.broadcasts.clashRunning) {
                    ticks.onReceive { MainActivityTrafficRefresher(this@MainActivity, design)(it) }
                }
            }
        }
    }

    /** Shows whether the service runs, its mode while it does, and the active profile's name. */
    suspend fun refreshMain(design: MainDesign) {
        // Read once so the running flag and the mode branch agree.
        val running = Remote.broadcasts.clashRunning
        design.setClashRunning(running)
        if (running) {
            // With no mode in the session override, Rule is shown.
            design.setMode(withClash { queryOverride(Clash.OverrideSlot.Session) }.mode ?: TunnelState.Mode.Rule)
        }
        // The profile name is left as it was when there is no active profile.
        withProfile { MainActivityActiveProfileQuery().query(this) }?.let { design.setProfileName(it.name) }
    }

    /** Starts the service, first asking for the VPN permission when the system wants it. */
    suspend fun startClash(design: MainDesign) {
        // A null result needs no permission and ends here; a non-null intent is the system's VPN
        // consent request.
        val vpnRequest = startClashService(this) ?: return
        // Suspends until the user answers the consent screen.
        val result = startActivityForResult(ActivityResultContracts.StartActivityForResult(), vpnRequest)
        if (result.resultCode == RESULT_OK) {
            // The second start's result is ignored; only RESULT_OK retries.
            startClashService(this)
        }
    }

    /** The dashboard's subscription as the main screen's overview; null unless it loaded. */
    fun subscriptionSummary(state: SubscribeState): MainDesign.V2BoardSubscriptionSummary? {
        // Anything but a loaded subscription gives null.
        val info = (state as? SubscribeState.Success)?.subscribe ?: return null
        // Used traffic is upload plus download.
        val used = info.u + info.d
        // For example, 5 GB used of 10 GB gives 0.5, and the usage text reads 50. A zero quota
        // gives 0 and avoids a division by zero. The value goes past 1 once usage passes the
        // quota.
        val percent = if (info.transferEnable > 0) used.toFloat() / info.transferEnable else 0f
        return MainDesign.V2BoardSubscriptionSummary(
            planName = info.plan?.name ?: getString(R.string.v2_home_no_plan),
            expireText = FormatUtils.formatExpireTime(info.expiredAt, this),
            totalTraffic = FormatUtils.formatBytes(info.transferEnable),
            usedTraffic = FormatUtils.formatBytes(used),
            remainingTraffic = FormatUtils.formatRemainingTraffic(used, info.transferEnable),
            deviceLimit = FormatUtils.formatDeviceLimit(info.aliveIp, info.deviceLimit, this),
            usagePercent = percent,
            usageText = getString(R.string.v2_home_sub_used_percent, (percent * 100).toInt()),
        )
    }
}

package com.github.kr328.clash.service

import android.app.AlarmManager
import android.content.Intent
import android.net.VpnService
import android.os.Looper
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.offMain
import com.github.kr328.clash.remote.Broadcasts
import com.github.kr328.clash.remote.FilesClient
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.remote.withClash
import com.github.kr328.clash.remote.withProfile
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.store.ServiceStore
import com.github.kr328.clash.service.util.getUuid
import com.github.kr328.clash.service.util.importedDir
import com.github.kr328.clash.util.startClashService
import com.github.kr328.clash.util.stopClashService
import com.github.kr328.clash.v2board.TestPanel
import com.github.kr328.clash.v2board.util.ClashIntegration
import com.google.gson.JsonParser
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class ClashServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val api = TestPanel.server.apiBase()
    /**
     * Filled only by the observer while the main looper is idled, and read by until, settle and
     * the timeout message.
     */
    private val events = mutableListOf<String>()
    private val observer = object : Broadcasts.Observer {
        override fun onServiceRecreated() {}
        override fun onStarted() { events += "started" }
        override fun onStopped(cause: String?) { events += "stopped:$cause" }
        override fun onProfileChanged() {}
        override fun onProfileUpdateCompleted(uuid: UUID?) {}
        override fun onProfileUpdateFailed(uuid: UUID?, reason: String?) {}
        override fun onProfileLoaded() { events += "loaded" }
    }

    @Before
    fun listen() {
        // The profile service that an earlier test class left cached holds that test's application.
        forgetAppSingletons()
        // The receiver is registered before the observer is added, so no broadcast sent after this
        // point is missed.
        Remote.broadcasts.register()
        Remote.broadcasts.addObserver(observer)
    }

    @After
    fun forget() = forgetAppSingletons()

    /**
     * Polls for up to 20 seconds, idling the main looper each round so that broadcasts reach the
     * observer; on timeout it fails with the events seen so far.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; events: $events" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    // Waits until no broadcast has come for a while (the first load reloads once more after routing).
    private fun settle() {
        // Starting at -1 makes at least one round run even with no events; the loop ends only
        // after a full round of 25 × 20 ms passes with no new event.
        var seen = -1
        while (seen != events.size) {
            seen = events.size
            repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
    }

    /**
     * Returns the controller of the started TunService, which the tests later destroy.
     */
    private fun startVpn() = run {
        // Until the user allows the VPN, starting gives the system's permission Intent.
        ShadowVpnService.setPrepareResult(Intent(VpnService.SERVICE_INTERFACE))
        // While a prepare Intent is pending, startClashService returns that Intent instead of
        // starting.
        assertNotNull(startClashService(app))
        ShadowVpnService.setPrepareResult(null)
        assertNull(startClashService(app))
        // The service is built from the Intent the app just started and given startCommand with
        // flags 0 and start id 1.
        Robolectric.buildService(TunService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
    }

    /**
     * Executes synchronously, closes the response through use, and returns the "data" member of
     * the JSON reply.
     */
    private fun call(request: Request.Builder) = OkHttpClient().newCall(request.build()).execute().use {
        JsonParser.parseString(it.body!!.string()).asJsonObject["data"]
    }

    /**
     * The returned object carries both the token and auth_data that the other calls use.
     */
    private fun login() = call(Request.Builder().url("$api/passport/auth/login")
        .post(FormBody.Builder().add("email", "demo@example.com").add("password", "demo123456").build())).asJsonObject

    private fun token() = login()["token"].asString

    @Test
    fun importsSubscriptionAndRunsVpn() {
        // The import blocks its thread until done; it runs off the main thread, with a bound like the other waits.
        assertTrue(offMain { ClashIntegration.importSubscribe(app, "$api/client/subscribe?token=${token()}&name=Demo") })
        // The profile takes its name from the name query parameter of the subscription URL.
        val active = runBlocking { withProfile { queryActive() } }!!
        assertEquals("Demo", active.name)
        assertTrue(app.importedDir.resolve("${active.uuid}/config.yaml").isFile)

        val vpn = startVpn()
        until { "loaded" in events }
        settle()
        // "started" must come before the first "loaded".
        assertEquals("started", events.first())
        assertTrue(Remote.broadcasts.clashRunning)
        assertEquals("Demo", FilesClient(app).currentProfile())
        val store = ServiceStore(app)
        assertTrue(store.defaultRoutingInitialized)
        assertEquals(TunnelState.Mode.Rule, store.sessionMode)

        // Cleared so that the next wait sees only the load caused by the mode change.
        events.clear()
        runBlocking {
            withClash {
                assertEquals(listOf("Proxy", "Auto"), queryProxyGroupNames(false))
                assertEquals("Auto", queryProxyGroup("Proxy", ProxySort.Default).now)
                // The Proxy group accepts a pick, while Auto rejects one.
                assertTrue(patchSelector("Proxy", "JP 01"))
                assertFalse(patchSelector("Auto", "JP 01"))
                // No traffic has been forwarded yet, so the total is zero.
                assertEquals(0L, queryTrafficTotal())
                patchOverride(Clash.OverrideSlot.Session, queryOverride(Clash.OverrideSlot.Session).apply { mode = TunnelState.Mode.Global })
            }
        }
        // The mode change reloads the profile; the stored pick is applied again.
        until { "loaded" in events }
        runBlocking {
            withClash {
                assertEquals(TunnelState.Mode.Global, queryOverride(Clash.OverrideSlot.Session).mode)
                // In Global mode the GLOBAL group is listed first, before the profile's own
                // groups.
                assertEquals(listOf("GLOBAL", "Proxy", "Auto"), queryProxyGroupNames(false))
                // The Proxy pick made in Rule mode is still in effect after the reload.
                assertEquals("JP 01", queryProxyGroup("Proxy", ProxySort.Default).now)
            }
        }
        assertEquals(TunnelState.Mode.Global, store.sessionMode)

        stopClashService(app)
        assertEquals(TunService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        vpn.destroy()
        // The null cause marks a stop requested by the user, not a failure.
        until { "stopped:null" in events }
        assertFalse(Remote.broadcasts.clashRunning)
        // With the service stopped, no current profile is reported.
        assertNull(FilesClient(app).currentProfile())
    }

    @Test
    fun urlThatFailsKeepsItsProfileAndItsUpdates() {
        // Starts from no profiles so that the count below covers only this test's imports.
        runBlocking { withProfile { queryAll().forEach { delete(it.uuid) } } }
        val session = login()
        val old = "$api/client/subscribe?token=${session["token"].asString}"
        assertTrue(offMain { ClashIntegration.importSubscribe(app, old) })
        val kept = runBlocking { withProfile { queryActive() } }!!.uuid
        // From a new token on, the old URL fails while the new one works.
        val fresh = call(Request.Builder().url("$api/user/resetSecurity").header("Authorization", session["auth_data"].asString)).asString
        // A JSON array of URLs imports one profile per URL; the old URL fails, yet its earlier
        // profile stays and remains imported.
        assertTrue(offMain { ClashIntegration.importSubscribe(app, "[\"$fresh\", \"$old\"]") })
        val profiles = runBlocking { withProfile { queryAll() } }
        assertEquals(2, profiles.size)
        assertEquals(setOf(fresh, old), profiles.map { it.source }.toSet())
        assertTrue(profiles.single { it.uuid == kept }.imported)

        // Its alarm fires and the update fails: the next update is set all the same.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Finds the alarm whose PendingIntent carries the profile's UUID; null when there is none
        // or more than one.
        fun alarmOf(uuid: UUID) = alarms.scheduledAlarms.singleOrNull { getUuid(shadowOf(it.operation).savedIntent) == uuid }
        alarms.fireAlarm(alarmOf(kept)!!)
        until { alarmOf(kept) != null }
        // The update failed, yet the next alarm is more than 11 hours ahead rather than an
        // immediate retry.
        assertTrue(alarmOf(kept)!!.triggerAtMs > System.currentTimeMillis() + TimeUnit.HOURS.toMillis(11))
    }

    @Test
    fun failedProfileIsNotMadeActive() {
        // Start from no profiles: other tests of this run may have imported and activated one.
        runBlocking { withProfile { queryAll().forEach { delete(it.uuid) } } }
        val bad = "$api/client/subscribe?token=wrong"
        // A wrong token makes the import return false.
        assertFalse(offMain { ClashIntegration.importSubscribe(app, bad) })
        // The failed download leaves no profile behind.
        assertTrue(runBlocking { withProfile { queryAll() } }.isEmpty())
        // Committing a URL profile with the wrong token throws, carrying the panel's error
        // message.
        val error = runCatching { runBlocking { withProfile { commit(create(Profile.Type.Url, "bad", bad)) } } }.exceptionOrNull()
        assertTrue(error?.message, error!!.message!!.contains("Invalid subscription token"))
        assertNull(runBlocking { withProfile { queryActive() } })

        // Without an active profile the service stops and says why.
        val vpn = startVpn()
        // The service stops itself because no profile is active; the controller is destroyed only
        // afterwards.
        until { shadowOf(vpn.get()).isStoppedBySelf }
        vpn.destroy()
        // The stop broadcast names the reason as its cause.
        until { "stopped:No profile selected" in events }
        assertFalse(Remote.broadcasts.clashRunning)
    }
}

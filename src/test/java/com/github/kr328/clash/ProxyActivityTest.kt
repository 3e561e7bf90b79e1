/*
 * A Compose test of the VPN toggle on the proxy screen. `ActivityScenario` launches the activity,
 * and the empty compose rule finds its composition. `waitFor` idles the main looper inside
 * `waitUntil`, so the app's posted work runs between checks. After each test, the VPN prepare
 * result and the app singletons are reset.
 */
package com.github.kr328.clash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.VpnService
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.service.TunService
import com.github.kr328.clash.service.forgetAppSingletons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class ProxyActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The looper is idled inside the condition, so each poll sees posted updates. The wait fails
     * after 20 s without a match.
     */
    private fun waitFor(text: String) = rule.waitUntil(20_000) {
        ShadowLooper.idleMainLooper()
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @After
    fun forget() {
        ShadowVpnService.reset()
        forgetAppSingletons()
    }

    /** The status card under the bar asks for the VPN consent, starts the service once allowed, then stops it. */
    @Test
    fun toggleAsksConsentStartsThenStops() {
        Remote.broadcasts.clashRunning = false
        // A non-null prepare result makes the toggle ask for consent before starting anything.
        ShadowVpnService.setPrepareResult(Intent(VpnService.SERVICE_INTERFACE))
        ActivityScenario.launch(ProxyActivity::class.java).use { scenario ->
            waitFor("Disconnected")
            rule.onNodeWithContentDescription("Start VPN").performClick()
            scenario.onActivity { activity ->
                ShadowLooper.idleMainLooper()
                // The consent is the intent the toggle started for a result. Answering it OK with
                // prepare now null lets the app start the service.
                val consent = shadowOf(activity).nextStartedActivityForResult
                ShadowVpnService.setPrepareResult(null)
                shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null)
            }
            ShadowLooper.idleMainLooper()
            // Robolectric does not run started services itself, so `TunService` is built from the
            // recorded start intent, and its start command is run.
            val service = Robolectric.buildService(TunService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
            waitFor("Connected")
            // The same content description is used to stop; the click records a stop intent for
            // `TunService`.
            rule.onNodeWithContentDescription("Start VPN").performClick()
            assertEquals(TunService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
            // Destroying the service by hand ends it, and the card returns to "Disconnected".
            service.destroy()
            waitFor("Disconnected")
        }
    }
}

/*
 * Robolectric tests of the main activity. Setup clears the cached panel session, so the main
 * screen first starts the panel's login. Each test then clicks a data-bound view or sends a design
 * request, and checks which activity, service or dialog text follows. The shared helpers `await`
 * and `offMain` poll the main looper against a deadline: a result only arrives once posted
 * main-thread work has run, so the looper must keep idling while the tests wait.
 */
package com.github.kr328.clash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.design.MainDesign
import com.github.kr328.clash.design.databinding.DesignMainBinding
import com.github.kr328.clash.design.databinding.DesignMainBindingImpl
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.service.TunService
import com.github.kr328.clash.v2board.V2BoardActivity
import com.github.kr328.clash.v2board.TestPanel
import com.github.kr328.clash.v2board.V2BoardInitializer
import com.github.kr328.clash.v2board.data.model.EndpointConfig
import com.overseaview.meta.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService

/** Runs the main looper until [what] gives a value; the activity tests of this package wait through it. */
internal fun <T : Any> await(what: () -> T?): T {
    // Each pass idles the main looper so posted work runs, then asks [what] again; null means keep
    // waiting. After 20 s with no value, the test fails with "timed out".
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        what()?.let { return it }
        // The short sleep lets background threads such as the IO job of `offMain` make progress
        // between polls.
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** Runs [block] off the main thread while the main looper keeps running, for as long as [await] waits. */
internal fun <T> offMain(block: suspend () -> T): T {
    // The block runs on IO while the calling thread keeps idling the looper. If the block waits on
    // work posted to the main looper, only this idling lets it finish.
    val job = CoroutineScope(Dispatchers.IO).async { block() }
    await { job.takeIf { it.isCompleted } }
    return runBlocking { job.await() } // done: rethrows what failed in it
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MainActivity
    private lateinit var design: MainDesign
    /**
     * The cast reaches the generated `mboundViewN` fields, which are views without an id. The
     * tests depend on which number is which view, and a layout change can renumber them.
     */
    private val impl get() = design.binding as DesignMainBindingImpl

    /**
     * Each call takes one intent from the activity's started queue. Calls must therefore match the
     * starts in order, or a test reads an earlier start.
     */
    private fun nextStarted() = await { shadowOf(activity).nextStartedActivity }.component!!.className

    /** Without a cached session the main screen opens the panel's login first. */
    @Before
    fun launchWithoutSession() {
        // With no session cached, the new activity must route to the panel login that setup
        // asserts below.
        offMain { V2BoardInitializer.getInstance(app).preferences.clearAuth() }
        // Tests start from the stopped state; the status card test sets it to true later to reach
        // the stop path.
        Remote.broadcasts.clashRunning = false
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The content root and its binding can appear after `setup()`, so this retries until the
        // root carries a `DesignMainBinding`.
        design = await {
            val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
            root?.let { DataBindingUtil.getBinding<DesignMainBinding>(it)?.self }
        }
        // Consuming the login start here leaves the queue empty for each test's own starts.
        assertEquals(V2BoardActivity::class.java.name, nextStarted())
        design.binding.executePendingBindings()
    }

    @After
    fun reset() = ShadowVpnService.reset()

    @Test
    fun statusCardStartsWithPermissionThenStops() {
        // A non-null prepare result means consent is needed. The action is a marker the test
        // searches for among the started intents.
        ShadowVpnService.setPrepareResult(Intent("vpn.permission"))
        impl.mboundView3.performClick()
        // The login start is logged with the results too; skip to the permission request
        val permission = await {
            // `generateSequence` drains the for-result queue until null, skipping the login start.
            // If the marker is absent, await retries.
            generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.action == "vpn.permission" }
        }

        ShadowVpnService.setPrepareResult(null)
        // With prepare now null and the result OK, the app's next prepare finds consent and it
        // starts `TunService`.
        shadowOf(activity).receiveResult(permission.intent, Activity.RESULT_OK, null)
        assertEquals(TunService::class.java.name, await { shadowOf(app).nextStartedService }.component!!.className)

        Remote.broadcasts.clashRunning = true
        // The same click, with the running flag true, takes the stop path instead.
        impl.mboundView3.performClick()
        assertEquals(TunService::class.java.name, await { shadowOf(app).nextStoppedService }.component!!.className)
    }

    @Test
    fun aboutShowsTheVersion() {
        impl.mboundView18.performClick()
        val version = await {
            // The test polls the newest dialog's texts for the version line, matched by its
            // ending.
            ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }?.firstOrNull { it.endsWith(" · 11000dcc") }
        }
        assertEquals("v1.0 · 11000dcc", version)
    }

    @Test
    fun mainThreadCrashShowsItsStackTrace() {
        // Under Robolectric the test thread is the main looper's thread, so `runOnUiThread` runs
        // the block at once and the throw lands in `runCatching`.
        val error = runCatching { activity.runOnUiThread { throw IllegalStateException("crash on the main thread") } }.exceptionOrNull()!!
        // The thread dies of it: the JVM hands it to the thread's handler, which falls back to the default one.
        Thread.currentThread().let { it.uncaughtExceptionHandler!!.uncaughtException(it, error) }
        // The crash screen is started from the application context, so the app's shadow records
        // it, not the activity's.
        val crashed = await { shadowOf(app).nextStartedActivity }
        assertEquals(AppCrashedActivity::class.java.name, crashed.component!!.className)
        // Started activities are not launched automatically here, so the screen is built from the
        // recorded intent.
        val screen = Robolectric.buildActivity(AppCrashedActivity::class.java, crashed).setup().get()
        await { texts(screen.window.decorView).firstOrNull { "IllegalStateException: crash on the main thread" in it } }
    }

    @Test
    fun requestsOpenTheirScreens() {
        design.binding.v2boardEntry.performClick()
        assertEquals(V2BoardActivity::class.java.name, nextStarted())
        val screens = mapOf(
            MainDesign.Request.OpenProxy to ProxyActivity::class, MainDesign.Request.OpenProfiles to ProfilesActivity::class,
            MainDesign.Request.OpenProviders to ProvidersActivity::class, MainDesign.Request.OpenLogs to LogsActivity::class,
            MainDesign.Request.OpenSettings to SettingsActivity::class, MainDesign.Request.OpenHelp to HelpActivity::class,
        )
        // Each request must start exactly its mapped screen, because `nextStarted` takes one
        // intent per call.
        for ((request, screen) in screens) {
            design.request(request)
            assertEquals(screen.java.name, nextStarted())
        }
        // While the logcat service counts as running, `OpenLogs` leads to `LogcatActivity` instead
        // of `LogsActivity`.
        LogcatService.running = true
        design.request(MainDesign.Request.OpenLogs)
        assertEquals(LogcatActivity::class.java.name, nextStarted())
        LogcatService.running = false
    }

    @Test
    fun panelEntryShowsLoginAndSubscription() {
        val panel = activity.v2BoardInitializer
        // The test points the panel at the in-test server and logs in as the seeded demo user.
        // Loading the subscription then fills the bound card.
        panel.initializeEndpoints(listOf(EndpointConfig(TestPanel.server.baseUrl())))
        runBlocking { panel.loginUseCase("demo@example.com", "demo123456").getOrThrow() }
        panel.dashboardViewModel.loadSubscribeInfo()
        // The wait ends once the bound subscription text is non-empty, meaning the data reached
        // the views.
        await { impl.mboundView11.text.toString().ifEmpty { null } }
        assertEquals(View.VISIBLE, design.binding.v2boardSubscribeCard.visibility)
        val entry = design.binding.v2boardEntry.findViewById<TextView>(R.id.subtext_view)!!
        assertEquals(activity.getString(R.string.v2board_logged_in), entry.text.toString())
    }

    /**
     * This walk is depth first and includes hidden and blank `TextView`s, unlike the filtered walk
     * in the profiles test.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

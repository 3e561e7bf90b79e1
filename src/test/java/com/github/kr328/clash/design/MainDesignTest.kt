/*
 * Checks that MainDesign's suspend setters reach the data-bound main screen: mode and traffic text
 * on the status cards, the subscription card's progress colour and clamping, and the requests that
 * card clicks send. Each test first calls a setter through apply, which runs it to completion and
 * then flushes data binding, and only then reads the views. Main is swapped for an unconfined
 * dispatcher before the design is built, so the setters' hops to Main run at once on the test
 * thread.
 */
package com.github.kr328.clash.design

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.databinding.DesignMainBindingImpl
import com.github.kr328.clash.design.util.resolveThemedColor
import com.github.kr328.clash.design.util.trafficString
import com.overseaview.meta.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class MainDesignTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var design: MainDesign
    /**
     * The generated binding class exposes the unnamed views as mboundViewN fields; the cast fails
     * the test if the binding is some other implementation.
     */
    private val impl get() = design.binding as DesignMainBindingImpl

    @Before
    fun setUp() {
        // The setters hop to Dispatchers.Main; run them in place on the test (main) thread
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // The theme is set before setup() so that the views inflate under the app theme; the
        // colour checks later resolve their attributes against this same activity.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        design = MainDesign(activity)
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    /**
     * runBlocking waits for the setter to finish; executePendingBindings then copies the new
     * values into the views, otherwise the assertions would read the previous state.
     */
    private fun apply(block: suspend MainDesign.() -> Unit) {
        runBlocking { design.block() }
        design.binding.executePendingBindings()
    }

    /**
     * The double bang makes a card without subtext_view fail the test here rather than with a null
     * text.
     */
    private fun subtext(card: View) = card.findViewById<TextView>(R.id.subtext_view)!!.text.toString()

    @Test
    fun showsModeAndForwardedTraffic() {
        // The mode card (mboundView4) is shown only while Clash runs, so running is set before the
        // mode is read.
        apply { setClashRunning(true); setMode(TunnelState.Mode.Global) }
        assertEquals(View.VISIBLE, impl.mboundView4.visibility)
        assertEquals(activity.getString(R.string.global_mode), subtext(impl.mboundView4))
        apply { setMode(TunnelState.Mode.Direct) }
        assertEquals(activity.getString(R.string.direct_mode), subtext(impl.mboundView4))

        // 1 KiB up (unit bits 01) and 512 B down
        apply { setForwarded(((1L shl 30 or 1L) shl 32) or 512L) }
        // Upload and download are summed: 1024 + 512 = 1536 bytes, formatted as "1.50 KiB", which
        // is what the status card must show.
        assertEquals("1.50 KiB", trafficString(1536))
        assertEquals(activity.getString(R.string.format_traffic_forwarded, "1.50 KiB"), subtext(impl.mboundView3))

        // Once stopped, the mode card is hidden and the status card shows the start hint in place
        // of traffic.
        apply { setClashRunning(false) }
        assertEquals(View.GONE, impl.mboundView4.visibility)
        assertEquals(activity.getString(R.string.tap_to_start), subtext(impl.mboundView3))
    }

    @Test
    fun subscriptionOverviewColoursAndClampsUsage() {
        val bar = design.binding.v2boardUsageProgress
        // Only usagePercent varies between checks; the text fields, including the "95%" label,
        // stay fixed.
        val summary = MainDesign.V2BoardSubscriptionSummary("Pro", "2030-01-01", "100 GB", "95 GB", "5 GB", "3", 0.95f, "95%")
        // Each check binds a visible dashboard, then compares the bar's first indicator colour and
        // its integer progress.
        fun check(percent: Float, attr: Int, progress: Int) {
            apply { bindDashboard(true, summary.copy(usagePercent = percent)) }
            assertEquals(View.VISIBLE, design.binding.v2boardSubscribeCard.visibility)
            assertEquals(activity.resolveThemedColor(attr), bar.indicatorColor[0])
            assertEquals(progress, bar.progress)
        }
        // 0.95 gives progress 95 in the error colour.
        check(0.95f, R.attr.colorError, 95)
        // 1.3 is clamped to progress 100 and keeps the error colour.
        check(1.3f, R.attr.colorError, 100)
        // 0.75 gives 75 in the secondary colour.
        check(0.75f, R.attr.colorSecondary, 75)
        // A negative share is clamped to 0 and shown in the primary colour.
        check(-0.2f, R.attr.colorPrimary, 0)
        assertEquals("Pro", impl.mboundView11.text.toString())

        // Hiding the dashboard also resets the bar to 0, whatever the summary holds.
        apply { bindDashboard(false, summary) }
        assertEquals(View.GONE, design.binding.v2boardSubscribeCard.visibility)
        assertEquals(0, bar.progress)
    }

    @Test
    fun statusCardClickSendsToggle() {
        // Bindings are flushed first so the click listeners are attached before performClick.
        design.binding.executePendingBindings()
        impl.mboundView3.performClick()
        // tryReceive does not suspend; getOrNull yields null when no request was sent, which fails
        // the comparison.
        assertEquals(MainDesign.Request.ToggleStatus, design.requests.tryReceive().getOrNull())
        impl.mboundView18.performClick()
        assertEquals(MainDesign.Request.OpenAbout, design.requests.tryReceive().getOrNull())
    }
}

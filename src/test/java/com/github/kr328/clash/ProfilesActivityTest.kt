/*
 * Tests of the profiles screen after a logged-in subscription import. Setup empties the profile
 * store, points the panel at the test server, logs in, imports and launches the screen. `add`
 * drives the add button and its URL dialog. `rows` waits until the list shows exactly the expected
 * number of visible texts, skipping any intermediate state.
 */
package com.github.kr328.clash

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.remote.withProfile
import com.github.kr328.clash.v2board.TestPanel
import com.github.kr328.clash.v2board.V2BoardInitializer
import com.github.kr328.clash.v2board.data.model.EndpointConfig
import com.overseaview.meta.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfilesActivityTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val panel get() = V2BoardInitializer.getInstance(app)
    private lateinit var activity: ProfilesActivity

    /** The demo user's subscription imported as the panel does at login, then the profiles screen. */
    @Before
    fun launchWithSubscription() {
        // Every stored profile is deleted first, so each test starts with only the imported
        // subscription.
        runBlocking { withProfile { queryAll().forEach { delete(it.uuid) } } }
        panel.initializeEndpoints(listOf(EndpointConfig(TestPanel.server.baseUrl())))
        runBlocking {
            panel.loginUseCase("demo@example.com", "demo123456").getOrThrow()
            panel.importSubscribeUseCase().getOrThrow()
        }
        activity = Robolectric.buildActivity(ProfilesActivity::class.java).setup().get()
    }

    /** Adds a profile from [url] through the add button and its dialog. */
    private fun add(url: String) {
        activity.findViewById<View>(R.id.add_view)!!.performClick()
        val dialog = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        // `single()` fails if the dialog holds no `EditText` or more than one.
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(url)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * An exact count is required, so waiting for 3 skips the moment the list still shows 2.
     */
    private fun rows(size: Int) = await {
        texts(activity.findViewById(R.id.main_list)!!).takeIf { it.size == size }
    }

    @Test
    fun listsProfilesWithTheActiveOneAndAddsServedOne() {
        // The imported profile shows its name plus an "Active" label: 2 texts for one active
        // profile.
        assertEquals(listOf("subscribe", "Active"), rows(2))
        add(runBlocking { panel.getSubscribeUseCase().getOrThrow().subscribeUrl!! })
        // The added profile shows only "localhost", with no "Active" label.
        assertEquals(listOf("subscribe", "Active", "localhost"), rows(3))
    }

    @Test
    fun failedAddShowsItsMessage() {
        // The test server does not serve this path, so the import fails.
        add("${TestPanel.server.baseUrl()}/missing.yaml")
        val shown = await {
            // The wait is for a dialog whose texts include the error title, then its message is
            // checked.
            ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }?.takeIf { activity.getString(R.string.error) in it }
        }
        assertTrue(shown.toString(), shown.any { "Not found: /missing.yaml" in it })
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Only shown, non-blank `TextView`s count, so hidden labels never change the counts that
     * `rows` waits for.
     */
    private fun texts(view: View): List<String> =
        views(view).filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString() }
}

package com.github.kr328.clash.v2board

import android.content.Intent
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso.pressBack
import com.github.kr328.clash.offMain
import com.overseaview.meta.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The panel's host activity as the app starts it, on the panel stand-in's remote config: one journey per area. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class V2BoardActivityTest {
    /**
     * An empty rule is used because ActivityScenario launches the activity; the rule only finds
     * the Compose content of whatever activity is running.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * The activity reads its remote config from the config_url extra.
     */
    private fun launch(configUrl: String) = ActivityScenario.launch<V2BoardActivity>(
        Intent(context, V2BoardActivity::class.java).putExtra("config_url", configUrl)
    )

    /**
     * Matches by substring and returns once any node shows the text, idling the main looper on
     * each poll so that pending UI work runs.
     */
    private fun await(text: String) = rule.waitUntil(20_000) {
        ShadowLooper.idleMainLooper()
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Matches the exact text and clicks the first match when several nodes show it, such as a tab
     * label that is repeated.
     */
    private fun click(text: String) {
        rule.waitUntil(20_000) {
            ShadowLooper.idleMainLooper()
            rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onAllNodes(hasText(text)).onFirst().performClick()
    }

    /** Starts the app's panel without a session and logs in as the demo user. */
    private fun loggedIn(): ActivityScenario<V2BoardActivity> {
        // Run off the main thread, like the test's other DataStore edits, so the login screen
        // appears rather than a restored session.
        offMain { V2BoardInitializer.getInstance(context).preferences.clearAuth() }
        val scenario = launch(TestPanel.server.configUrl())
        await(context.getString(R.string.v2_login_button))
        rule.onNodeWithText(context.getString(R.string.v2_auth_email)).performTextInput("demo@example.com")
        rule.onNodeWithText(context.getString(R.string.v2_auth_password)).performTextInput("demo123456")
        rule.onNodeWithText(context.getString(R.string.v2_login_button)).performClick()
        // "% used" appears only on the logged-in home screen.
        await("% used")
        return scenario
    }

    @Test
    fun startsAtLoginThenLogsInToHome() {
        loggedIn().use {
            // A successful login leaves a non-blank token in the preferences.
            assertFalse(runBlocking { V2BoardInitializer.getInstance(context).preferences.token.first() }.isNullOrBlank())
        }
    }

    @Test
    fun homeTabsThenLogoutReturnsToLogin() {
        loggedIn().use {
            click("Store")
            await("From CNY 5.00")
            click("More")
            await("Knowledge base")
            // Logout may lie below the fold, so the scrollable container is scrolled until it is
            // composed; onNode fails if there is more than one scrollable node.
            rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(context.getString(R.string.v2_action_logout)))
            click(context.getString(R.string.v2_action_logout))
            await(context.getString(R.string.v2_login_button))
            // Logging out clears the stored token.
            assertNull(runBlocking { V2BoardInitializer.getInstance(context).preferences.token.first() })
        }
    }

    @Test
    fun storePlanPeriodOpensCheckoutWithMethods() {
        loggedIn().use {
            click("Store")
            await("Pro")
            click("Pro")
            await("1 month")
            click("1 month")
            await("Pay now")
            // Both the pay button and a payment method must be shown on checkout.
            await("Alipay (QR)")
        }
    }

    @Test
    fun moreOpensNoticesAndTickets() {
        loggedIn().use {
            click("More")
            click("Notices")
            await("欢迎使用")
            // pressBack returns from the notice list to More before opening tickets.
            pressBack()
            click("Support tickets")
            await("No tickets yet")
        }
    }

    @Test
    fun noticeWithTwoTagsOpensAndClosesFromTheList() {
        loggedIn().use {
            click("More")
            click("Notices")
            // The notice is found by its raw text, markdown markers included.
            click("Nodes in **HK** restart on Sunday 02:00 UTC.")
            // Both of the notice's tags must be shown in the opened notice.
            listOf("maintenance", "弹窗").forEach(::await)
            click("Close")
            // Closing is confirmed only once no node shows the second tag any more.
            rule.waitUntil(20_000) { ShadowLooper.idleMainLooper(); rule.onAllNodes(hasText("弹窗", substring = true)).fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun inviteAndAccountTabs() {
        loggedIn().use {
            click("Invite")
            await("Commission rate")
            await("DEMOINV1")
            click("Me")
            await("demo@example.com")
            await("Change password")
        }
    }

    @Test
    fun unreachableConfigShowsErrorWithRetry() {
        // A config URL that does not exist leads to the error screen with a retry action.
        launch(TestPanel.server.baseUrl() + "/missing.json").use {
            await(context.getString(R.string.v2_config_retry))
        }
    }
}

package com.github.kr328.clash.v2board

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.overseaview.meta.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The panel's host activity as the app starts it, on the panel stand-in's remote config. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class V2BoardActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun launch(configUrl: String) = ActivityScenario.launch<V2BoardActivity>(
        Intent(context, V2BoardActivity::class.java).putExtra("config_url", configUrl)
    )

    private fun await(text: String) = rule.waitUntil(20_000) {
        ShadowLooper.idleMainLooper()
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun startsAtLoginThenLogsInToHome() {
        // Without a cached session the start route is login (DataStore outlives single tests).
        runBlocking { V2BoardInitializer.getInstance(context).preferences.clearAuth() }
        launch(TestPanel.server.configUrl()).use {
            await(context.getString(R.string.v2_login_button))
            rule.onNodeWithText(context.getString(R.string.v2_auth_email)).performTextInput("demo@example.com")
            rule.onNodeWithText(context.getString(R.string.v2_auth_password)).performTextInput("demo123456")
            rule.onNodeWithText(context.getString(R.string.v2_login_button)).performClick()
            await(context.getString(R.string.v2_home_tab_more))
            assertFalse(runBlocking { V2BoardInitializer.getInstance(context).preferences.token.first() }.isNullOrBlank())
        }
    }

    @Test
    fun unreachableConfigShowsErrorWithRetry() {
        launch(TestPanel.server.baseUrl() + "/missing.json").use {
            await(context.getString(R.string.v2_config_retry))
        }
    }
}

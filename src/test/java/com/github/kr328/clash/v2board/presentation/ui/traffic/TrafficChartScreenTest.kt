/*
 * Checks the traffic chart screen's error-and-retry path, its summary figures and its empty state,
 * with one view model per test over a TestRepository. waitText polls for an exact text node,
 * running due main-looper tasks and sleeping 20 ms between checks. It fails with an
 * IllegalStateException after ten seconds.
 */
package com.github.kr328.clash.v2board.presentation.ui.traffic

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.github.kr328.clash.v2board.domain.TestRepository
import com.github.kr328.clash.v2board.domain.usecase.auth.LoginUseCase
import com.github.kr328.clash.v2board.domain.usecase.traffic.GetTrafficLogUseCase
import com.github.kr328.clash.v2board.presentation.theme.ClashTheme
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TrafficChartScreenTest {
    @get:Rule val rule = createComposeRule()
    private val t = TestRepository()
    /**
     * Created with the test instance, before the test body signs in or out.
     */
    private val vm = TrafficViewModel(GetTrafficLogUseCase(t.repository))

    private fun waitText(text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out" }; ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    @Test
    fun errorRetryThenChart() {
        // No session: the log request fails and the error state offers a retry.
        runBlocking { t.preferences.clearAuth() }
        rule.setContent { ClashTheme { TrafficChartScreen(vm, onBack = {}) } }
        waitText("Could not load traffic records")
        // Signing in with the seeded demo account lets the retried request succeed.
        runBlocking { LoginUseCase(t.repository)("demo@example.com", "demo123456").getOrThrow() }
        rule.onNodeWithText("Retry").performClick()
        waitText("Traffic summary")
        // Four seeded logs: 85 MiB up and 1.12 GiB down, 1.21 GiB in all; each row shows its total too.
        listOf("85.00 MB", "1.12 GB", "1.21 GB", "Total 750.00 MB").forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun emptyLog() {
        // A freshly registered account has no traffic logs.
        runBlocking { t.register() }
        rule.setContent { ClashTheme { TrafficChartScreen(vm, onBack = {}) } }
        waitText("No traffic records")
        rule.onNodeWithText("Your traffic usage will appear here").assertExists()
    }
}

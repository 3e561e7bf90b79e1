/*
 * Drives the user center screen for a freshly registered account. show registers through the
 * TestRepository, renders the screen with callbacks that record recharge amounts and count
 * logouts, and waits until the account's email is shown. The view model gets the repository, an
 * ImportSubscribeUseCase and the application context, so resetting the subscription link also
 * reimports a profile through the profile service, whose cached singletons are dropped after every
 * test. waitFor polls for up to twenty seconds, running due main-looper tasks and sleeping 20 ms
 * between checks, and fails with an IllegalStateException on timeout.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.service.data.Database
import com.github.kr328.clash.v2board.TestPanel
import com.github.kr328.clash.v2board.domain.TestRepository
import com.github.kr328.clash.v2board.domain.usecase.auth.LoginUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CreateOrderUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.ImportSubscribeUseCase
import com.github.kr328.clash.v2board.presentation.theme.ClashTheme
import java.lang.ref.SoftReference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UserCenterScreenTest {
    @get:Rule val rule = createComposeRule()
    private val t = TestRepository()
    private val r = t.repository
    private val vm = UserCenterViewModel(r, ImportSubscribeUseCase(r, ApplicationProvider.getApplicationContext()), ApplicationProvider.getApplicationContext())
    private val recharges = mutableListOf<Int?>()
    private var logouts = 0
    /**
     * Set by show; reading it before show has run throws.
     */
    private lateinit var email: String

    private fun show() {
        email = runBlocking { t.register() }
        rule.setContent { ClashTheme { UserCenterScreen(vm, { recharges += it }, { logouts++ }, onBack = {}) } }
        waitText(email)
    }
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) { check(System.currentTimeMillis() < end) { "timed out" }; ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }
    private fun waitText(text: String) = waitFor { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Scrolls first, since rows further down are outside the visible area.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    @After
    fun forget() {
        // The profile service's singletons outlive a test's application, so they are dropped here.
        Remote.service.remote.cached = null
        Database.softDatabase.get()?.close()
        Database.softDatabase = SoftReference(null)
    }

    @Test
    fun infoRestoreAnswersUnpaidAndLogout() {
        show()
        click("Restore purchases") // not the store build: nothing is queried
        rule.waitForIdle()
        // Both purchase states must still be Idle.
        assertEquals(OperationState.Idle, vm.restorePurchaseState.value)
        assertEquals(GooglePlaySubscriptionState.Idle, vm.googlePlaySubscriptionState.value)
        click("Log out")
        assertEquals(1, logouts)
    }

    @Test
    fun changePasswordChecksThenSignsOut() {
        show()
        click("Change password")
        // The dialog's three text fields, used by index as current, new and confirm password.
        val fields = rule.onAllNodes(hasSetTextAction())
        // With every field empty, the current password is reported first.
        rule.onNodeWithText("Confirm").performClick()
        rule.onNodeWithText("Please enter your current password").assertExists()
        fields[0].performTextInput("secret123")
        fields[1].performTextInput("abc12")
        fields[2].performTextInput("abc13")
        rule.onNodeWithText("Confirm").performClick()
        // abc12 against abc13 fails the match check before the length is looked at.
        rule.onNodeWithText("Passwords do not match").assertExists()
        fields[2].performTextReplacement("abc12")
        rule.onNodeWithText("Confirm").performClick()
        // The passwords now match but are five characters long, below the minimum of six.
        rule.onNodeWithText("Password must be at least 6 characters").assertExists()
        fields[1].performTextReplacement("newpass1")
        fields[2].performTextReplacement("newpass1")
        rule.onNodeWithText("Confirm").performClick()
        waitText("密码修改成功，已自动退出登录")
        // By the time the success message shows, the stored token has been cleared.
        assertNull(runBlocking { t.preferences.token.first() })
        rule.onNodeWithText("Confirm").performClick()
        // Confirming the message reports the logout once.
        assertEquals(1, logouts)
        runBlocking { LoginUseCase(r)(email, "newpass1").getOrThrow() }
    }

    @Test
    fun resetSecurityReimportsSubscription() {
        show()
        // A paid plan order gives the account a subscription whose token can be reset.
        runBlocking { TestPanel.server.markPaid(CreateOrderUseCase(r)(1, "month_price", null).getOrThrow()) }
        val before = runBlocking { r.getSubscribe().getOrThrow().token }
        click("Reset subscription link")
        rule.onNodeWithText("Reset").performClick()
        waitText("订阅信息已重置并自动更新配置")
        // The subscription token must have changed.
        assertNotEquals(before, runBlocking { r.getSubscribe().getOrThrow().token })
    }

    @Test
    fun notificationSwitchesAndDeposit() {
        show()
        // The first switch is expected to turn the expiry reminder off and leave the traffic
        // reminder on.
        rule.onAllNodes(isToggleable())[0].performScrollTo().performClick()
        waitText("设置已更新")
        assertEquals(0 to 1, runBlocking { r.getUserInfo().getOrThrow().let { it.remindExpire to it.remindTraffic } })

        // The label appears more than once; the first match is clicked.
        rule.onAllNodesWithText("Top up balance")[0].performScrollTo().performClick()
        rule.onNode(hasSetTextAction()).performTextInput("0")
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Please enter a valid amount").assertExists()
        rule.onNode(hasSetTextAction()).performTextReplacement("12.5")
        rule.onNodeWithText("Next").performClick()
        // 12.5 reaches the recharge callback as 1250, in hundredths.
        assertEquals(listOf<Int?>(1250), recharges)
    }
}

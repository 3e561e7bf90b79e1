/*
 * Tests the invite screen over one TestRepository: the overview with its rate, code generation and
 * link copy, and then rebate records, transfer to balance and withdrawal. Waiting is a
 * hand-written loop rather than rule.waitUntil; on timeout its message dumps the view model's
 * transfer and overview state together with the root semantics nodes and their children. Panel
 * data such as a paid invitee order is set up through use cases before the screen composes.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.v2board.TestPanel
import com.github.kr328.clash.v2board.domain.TestRepository
import com.github.kr328.clash.v2board.domain.usecase.auth.LoginUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GenerateInviteCodeUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetInviteDetailsUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetInviteStatsUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetUserCommConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.SubmitWithdrawUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.TransferCommissionUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CreateOrderUseCase
import com.github.kr328.clash.v2board.presentation.theme.ClashTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InviteScreenTest {
    @get:Rule val rule = createComposeRule()
    private val t = TestRepository()
    private val r = t.repository
    /**
     * Gets the repository and preferences directly as well as the use cases.
     */
    private val vm = InviteViewModel(GetInviteStatsUseCase(r), GenerateInviteCodeUseCase(r), TransferCommissionUseCase(r),
        SubmitWithdrawUseCase(r), GetInviteDetailsUseCase(r), GetUserCommConfigUseCase(r), r, t.preferences)

    private fun show() = rule.setContent { ClashTheme { InviteScreen(vm, onBack = {}) } }
    // Spinners keep Compose busy, so the main looper is run here to let the panel's answers in.
    private fun waitFor(cond: () -> Boolean) {
        // A 10 s wall-clock deadline. Each round idles the main looper and then sleeps 20 ms;
        // check() throws IllegalStateException once the deadline passes.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) { check(System.currentTimeMillis() < end) { "timed out " + vm.transferState.value + vm.overview.value + rule.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().map { it.config.toString() + it.children.map { c -> c.config } } }; ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }
    /**
     * hasText defaults to an exact match here.
     */
    private fun waitText(text: String) = waitFor { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun overviewRateGenerateAndCopyLink() {
        runBlocking { t.register(); t.preferences.saveEndpoint("https://panel.example") }
        show()
        waitText("No invite codes yet")
        waitText("10%") // commission_distribution_l1 of the panel's config
        rule.onNodeWithText("Generate invite code").performScrollTo().performClick()
        // Waits on the view model for exactly one code before it is read.
        waitFor { (vm.state.value as? InviteState.Success)?.stats?.codes?.size == 1 }
        val code = (vm.state.value as InviteState.Success).stats.codes!!.single().code
        waitText(code)
        rule.onNodeWithContentDescription("Copy").performScrollTo().performClick()
        waitText("Invite link copied")
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
        assertEquals("https://panel.example/#/register?code=$code", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun recordsTransferAndWithdraw() {
        runBlocking {
            // register() returns the value that is used below as the inviter's login name.
            val inviter = t.register()
            val code = GenerateInviteCodeUseCase(r)().getOrThrow()!!
            // The second user registers with the code and is the one signed in when the order for
            // plan 2 is created and marked paid, which produces the rebate. The session then
            // switches back to the inviter.
            t.register(inviteCode = code)
            TestPanel.server.markPaid(CreateOrderUseCase(r)(2, "two_year_price", null).getOrThrow())
            LoginUseCase(r)(inviter, "secret123").getOrThrow()
        }
        show()
        // Only one rebate record exists: +CNY 45.00.
        waitText("+CNY 45.00") // the one rebate record

        rule.onNodeWithText("Transfer to balance").performScrollTo().performClick()
        rule.onNode(hasSetTextAction()).performTextInput("100")
        // 100 is more than the available commission, so the field shows its validation error; "5"
        // is accepted.
        rule.onNodeWithText("Enter a valid amount no greater than your available commission").assertExists()
        rule.onNode(hasSetTextAction()).performTextReplacement("5")
        rule.onNodeWithText("Transfer").performClick()
        waitText("CNY 5.00 transferred to your balance")
        // 45.00 minus the 5.00 transferred leaves 40.00, which is 4000 cents.
        waitFor { vm.overview.value?.withdrawableCommissionCents == 4000 }
        rule.mainClock.advanceTimeBy(5_000) // the snackbar leaves and uncovers the buttons

        rule.onNodeWithText("Withdraw").performScrollTo().performClick()
        rule.onNodeWithText("Confirm").performClick()
        // Confirm with no method and no account shows the validation message and submits nothing.
        waitText("Please select a withdrawal method and enter an account")
        rule.onNodeWithText("Alipay").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("inviter@alipay")
        rule.onNodeWithText("Confirm").performClick()
        waitText("Withdrawal request submitted")
        // The balance is 500 cents, the CNY 5.00 transferred earlier, after the withdrawal has
        // been submitted.
        assertEquals(500, runBlocking { r.getUserInfo().getOrThrow().balance })
    }
}

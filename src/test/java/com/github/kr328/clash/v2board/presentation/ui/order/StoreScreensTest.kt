/*
 * Exercises the plan list, pending checkout, order list, checkout and gift card screens on
 * Robolectric inside a ComponentActivity, with view models built over a TestRepository whose
 * requests reach the test panel. A fresh account is registered before each test, and orders are
 * created and cancelled directly through the repository to set up state. The screens are then
 * driven by tapping nodes found by their text. Waiting goes through until, which runs the main
 * looper on every check and can move its clock forward so the view models' delayed polls and
 * resets come due. Outcomes are read from callback arguments, the clipboard, the WebView's last
 * URL and the panel's order status.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.v2board.TestPanel
import com.github.kr328.clash.v2board.domain.TestRepository
import com.github.kr328.clash.v2board.domain.usecase.giftcard.RedeemGiftCardUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CancelOrderUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CheckoutOrderUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CreateOrderUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.GetOrderDetailUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.GetOrdersUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.GetPaymentMethodsUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.QueryOrderStatusUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.VerifyGooglePlayPurchaseUseCase
import com.github.kr328.clash.v2board.domain.usecase.plan.GetPlansUseCase
import com.github.kr328.clash.v2board.presentation.theme.ClashTheme
import com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardRedeemScreen
import com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardViewModel
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanListScreen
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The store screens with their view models built as V2BoardInitializerFactory.2.kt builds them, against the panel stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StoreScreensTest {
    /**
     * An activity-backed rule exposes rule.activity, whose window the WebView search walks.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val t = TestRepository()
    private val repo = t.repository
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun register() = runBlocking { t.register(); Unit }

    /**
     * Builds a new OrderViewModel on each call; the purchase check is the one use case built on
     * t.api instead of the repository.
     */
    private fun orders() = OrderViewModel(
        CreateOrderUseCase(repo), GetOrdersUseCase(repo), GetOrderDetailUseCase(repo), CheckoutOrderUseCase(repo),
        QueryOrderStatusUseCase(repo), CancelOrderUseCase(repo), GetPaymentMethodsUseCase(repo),
        VerifyGooglePlayPurchaseUseCase(t.api), ctx,
    )
    private fun show(content: @Composable () -> Unit) = rule.setContent { ClashTheme(darkTheme = false) { content() } }
    /**
     * Creates an order straight through the repository, plan 1 monthly by default, and returns its
     * trade number; getOrThrow turns a refused order into a failed test.
     */
    private fun newOrder(plan: Int = 1, period: String = "month_price") = runBlocking { repo.createOrder(plan, period, null).getOrThrow() }
    private fun cancel(tradeNo: String) = runBlocking { repo.cancelOrder(tradeNo).getOrThrow() }

    // Runs the main looper (where the view models resume) while waiting; with pass, its clock moves on a
    // second per check (the order poll and the gift card resets wait seconds).
    private fun until(pass: Boolean = false, condition: () -> Boolean) = rule.waitUntil(10_000) {
        // Without pass, only tasks already due run, so a poll scheduled seconds ahead would never
        // fire.
        if (pass) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) else ShadowLooper.idleMainLooper()
        condition()
    }
    private fun waitText(text: String, pass: Boolean = false, gone: Boolean = false) =
        until(pass) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() == gone }
    /**
     * Requiring a click action keeps a label that also appears as plain text from matching twice.
     */
    private fun tap(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()
    private fun webView(v: View = rule.activity.window.decorView): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun plansShowPricesRefreshAndOpenThePendingCheckoutForAPeriod() {
        val vm = PlanViewModel(GetPlansUseCase(repo), ctx)
        var chosen: Pair<Int, String>? = null
        show { PlanListScreen(vm, {}, { id, period -> chosen = id to period }) }
        waitText("Basic")
        rule.onNodeWithText("From CNY 5.00").assertExists()
        rule.onNodeWithContentDescription("Refresh").performClick()
        waitText("Pro")
        rule.onNodeWithText("Pro").performClick()
        waitText("CNY 250.00")
        // The yearly row lies below the visible area, so it is scrolled to before clicking.
        rule.onNodeWithText("1 year").performScrollTo().performClick()
        // The period callback gets the plan id and the panel's price key; Pro is plan 2 here.
        assertEquals(2 to "year_price", chosen)
    }

    @Test
    fun pendingCheckoutCreatesPlanAndDepositOrdersAndShowsThePanelErrors() {
        val vm = orders()
        var created: List<Any>? = null
        var retried = false
        var viewed = false
        var args by mutableStateOf(Triple(1, "month_price", null as Int?))
        show {
            // Keying on args disposes the screen and composes it anew whenever args change, so its
            // order creation runs again for the new arguments.
            key(args) {
                CheckoutPendingScreen(vm, args.first, args.second, args.third, {}, { tn, amount, plan, period ->
                    created = listOf(tn, amount, plan, period)
                }, { viewed = true }, { retried = true })
            }
        }
        until { created != null }
        // The trade number is random, so only amount, plan and period are compared; plan 1 monthly
        // comes back as 1000.
        assertEquals(listOf(1000, 1, "month_price"), created!!.drop(1))
        args = Triple(2, "month_price", null) // one pending order at a time: the panel says so, the screen offers the orders
        waitText("pending order")
        tap("View orders")
        assertTrue(viewed)
        // Cancelling the first order frees the account to create the deposit order next.
        cancel(created!![0] as String)
        created = null
        args = Triple(0, "deposit", 500)
        until { created != null }
        // A deposit carries plan 0 and the period "deposit", and its amount is the 500 passed in.
        assertEquals(listOf(500, 0, "deposit"), created!!.drop(1))
        // The deposit is cancelled too, so the unknown plan below fails because of its plan and
        // not because an order is pending.
        cancel(created!![0] as String)
        args = Triple(99, "month_price", null)
        // Plan 99 does not exist on the panel; its message is shown together with a way back to
        // the plans.
        waitText("Subscription plan does not exist")
        tap("Back to plans")
        assertTrue(retried)
    }

    @Test
    fun orderListRefreshesAndOpensOnlyPayableOrders() {
        // The list shows orders by trade number; here it holds one cancelled order and one pending
        // Pro quarterly order.
        val cancelled = newOrder().also { cancel(it) }
        val pending = newOrder(2, "quarter_price")
        var opened: List<Any>? = null
        show { OrderListScreen(orders(), {}, { tn, amount, plan, period -> opened = listOf(tn, amount, plan, period) }) }
        waitText(pending)
        rule.onNodeWithText(cancelled).performClick()
        // Clicking the cancelled order must not open checkout.
        assertNull(opened)
        rule.onNodeWithContentDescription("Refresh").performClick()
        waitText(pending)
        rule.onNodeWithText(pending).performClick()
        // The pending order opens with the amount the panel lists for it, 7000 for plan 2
        // quarterly.
        assertEquals(listOf(pending, 7000, 2, "quarter_price"), opened)
    }

    @Test
    fun checkoutShowsTheQrCodeCopiesItAndCancelsTheOrderAfterConfirming() {
        val tradeNo = newOrder()
        var back = false
        show { CheckoutScreen(orders(), tradeNo, 1000, 1, "month_price", { back = true }, {}) }
        waitText("Alipay (QR)")
        tap("Pay now") // the first method is selected by default
        waitText("Scan the QR code to pay")
        tap("Copy")
        rule.waitForIdle()
        // The copied text is read back from the system clipboard service.
        val clip = ctx.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text
        assertTrue(clip.endsWith("/pay/$tradeNo"))
        // The top bar's icons carry no text: back, then the close action.
        rule.onAllNodes(hasClickAction() and !hasText("", substring = true)).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        // Closing asks for confirmation; this confirms the cancellation.
        tap("Cancel order")
        until { back }
        // The panel then reports status 2 for the order.
        assertEquals(2, runBlocking { repo.checkOrderStatus(tradeNo).getOrThrow() })
    }

    @Test
    fun checkoutFollowsThePanelAnswerPollsUntilPaidAndReportsACancelledOrder() {
        var paid = 0
        // A state list of trade number and amount text; replacing it moves the keyed screen to the
        // next order.
        var step by mutableStateOf(listOf(newOrder(), "1000"))
        // The view model is remembered inside key, so each step starts with a new one.
        show { key(step) { CheckoutScreen(remember { orders() }, step[0], step[1].toInt(), 1, "month_price", {}, { paid++ }) } }
        // Payment page in a WebView; paying at the gateway is found by polling.
        waitText("Online banking")
        tap("Online banking")
        tap("Pay now")
        // The payment page has loaded once the WebView's last URL ends with the order's pay path.
        until { webView()?.let { shadowOf(it).lastLoadedUrl }?.endsWith("/pay/${step[0]}") == true }
        TestPanel.server.markPaid(step[0])
        // Only the screen's poll notices the payment, so the clock moves on a second per check
        // until the paid callback runs.
        until(pass = true) { paid == 1 }
        // A balance covering the price: the panel answers paid at once.
        runBlocking { RedeemGiftCardUseCase(repo)("GIFT-BAL-1000").getOrThrow() }
        // With the balance redeemed, the next order is opened with an amount of 0.
        step = listOf(newOrder(), "0")
        waitText("Pay now")
        tap("Pay now")
        // Counted without moving the clock, so no poll is involved.
        until { paid == 2 }
        // A cancelled order: the panel's error is shown.
        step = listOf(newOrder().also { cancel(it) }, "1000")
        waitText("Pay now")
        tap("Pay now")
        // The checkout of the cancelled order gets the panel's error.
        waitText("Order does not exist or has been paid")
    }

    @Test
    fun giftCardRedeemsShowsTypeAndValueAndResetsAfterTheDelays() {
        val vm = GiftCardViewModel(RedeemGiftCardUseCase(repo))
        show { GiftCardRedeemScreen(vm) {} }
        tap("Redeem") // an empty code is refused by the use case
        // The empty-code message comes from the use case, in Chinese.
        waitText("请输入兑换码")
        // The screen has exactly one editable node, the code field, so onNode matches it alone.
        rule.onNode(hasSetTextAction()).performTextReplacement("GIFT-NOPE-1")
        tap("Redeem")
        waitText("Invalid gift card code")
        waitText("Invalid gift card code", pass = true, gone = true) // back to Idle after 5 s
        rule.onNode(hasSetTextAction()).performTextReplacement("GIFT-BAL-1000")
        tap("Redeem")
        waitText("Type: Balance")
        // The card's value of 1000 shows as CNY 10.00, so amounts are in hundredths.
        rule.onNodeWithText("Value: CNY 10.00").assertExists()
        waitText("Type: Balance", pass = true, gone = true) // back to Idle after 3 s, code cleared
        // The reset to Idle also empties the code field.
        rule.onNodeWithText("GIFT-BAL-1000").assertDoesNotExist()
    }
}

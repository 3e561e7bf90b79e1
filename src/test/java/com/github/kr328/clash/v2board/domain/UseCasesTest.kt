package com.github.kr328.clash.v2board.domain

import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.v2board.TestPanel
import com.github.kr328.clash.v2board.data.api.interceptor.UnauthorizedException
import com.github.kr328.clash.v2board.domain.usecase.auth.ForgotPasswordUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.GetGuestConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.LoginUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.LogoutUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.SendEmailVerifyUseCase
import com.github.kr328.clash.v2board.domain.usecase.content.GetKnowledgeDetailUseCase
import com.github.kr328.clash.v2board.domain.usecase.content.GetKnowledgeListUseCase
import com.github.kr328.clash.v2board.domain.usecase.content.GetNoticesUseCase
import com.github.kr328.clash.v2board.domain.usecase.giftcard.RedeemGiftCardUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GenerateInviteCodeUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetInviteDetailsUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetInviteStatsUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetUserCommConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.SubmitWithdrawUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.TransferCommissionUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CancelOrderUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CheckCouponUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CheckoutOrderUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CreateOrderUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.GetOrderDetailUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.GetOrdersUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.GetPaymentMethodsUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.OrderStatusResult
import com.github.kr328.clash.v2board.domain.usecase.order.QueryOrderStatusUseCase
import com.github.kr328.clash.v2board.domain.usecase.plan.GetPlansUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.GetSubscribeUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.CloseTicketUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.CreateTicketUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.GetTicketDetailUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.GetTicketsUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.ReplyTicketUseCase
import com.github.kr328.clash.v2board.domain.usecase.traffic.GetTrafficLogUseCase
import com.github.kr328.clash.v2board.util.AutoTranslator
import com.overseaview.meta.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PanelServer

/** One test per use-case group, each through V2BoardRepositoryImpl against the panel stand-in. */
@RunWith(RobolectricTestRunner::class)
class UseCasesTest {
    private val t = TestRepository()
    private val repo = t.repository
    /**
     * The double bang fails the test when the result is a success rather than the expected
     * failure.
     */
    private fun Result<*>.error() = exceptionOrNull()!!.message

    @Test
    fun auth() = runBlocking {
        assertEquals("Incorrect email or password", LoginUseCase(repo)("demo@example.com", "wrong-password").error())
        assertEquals(1, GetGuestConfigUseCase(repo)().getOrThrow().isEmailVerify)
        val email = t.register()
        // The subscription's token matches the one the repository stored at registration.
        assertEquals(repo.token.first(), GetSubscribeUseCase(repo)().getOrThrow().token)
        SendEmailVerifyUseCase(repo)(1, email).getOrThrow()
        // The code is the one sent just before, by the send with type 1.
        ForgotPasswordUseCase(repo)(email, "newpass1", PanelServer.lastEmailCode(email)).getOrThrow()
        val session = LoginUseCase(repo)(email, "newpass1").getOrThrow()
        // Logging in stores the session's authData in the preferences.
        assertEquals(session.authData, t.preferences.authData.first())

        // Logout is called through the use case's repository.
        LogoutUseCase(repo, ApplicationProvider.getApplicationContext()).repository.logout().getOrThrow()
        assertNull(t.preferences.token.first())
        // The cast fails the test if the call fails with anything other than
        // UnauthorizedException.
        val expired = repo.getUserInfo().exceptionOrNull() as UnauthorizedException
        assertEquals(R.string.v2_error_401, expired.messageResId)
    }

    @Test
    fun subscribe() = runBlocking {
        LoginUseCase(repo)("demo@example.com", "demo123456").getOrThrow()
        val info = GetSubscribeUseCase(repo)().getOrThrow()
        assertEquals(1, info.planId)
        // The subscribe URL ends with the stored token.
        assertTrue(info.subscribeUrl.endsWith("token=" + t.preferences.token.first()))
    }

    @Test
    fun planAndOrder() = runBlocking {
        t.register()
        assertEquals(listOf("Basic", "Pro", "Traffic pack"), GetPlansUseCase(repo)().getOrThrow().map { it.name })
        assertEquals(10, CheckCouponUseCase(repo)("SAVE10", 1).getOrThrow().value)
        assertEquals("Invalid coupon", CheckCouponUseCase(repo)("NO-SUCH", 1).error())
        val create = CreateOrderUseCase(repo)
        // An oversized deposit is rejected with the panel's message, passed through unchanged.
        assertEquals("单次充值金额需小于 99,999.99 元", create(0, "deposit", 9999999).error())

        val tradeNo = create(1, "month_price", null).getOrThrow()
        // A monthly order for plan 1 totals 1000.
        assertEquals(1000, GetOrderDetailUseCase(repo)(tradeNo).getOrThrow().totalAmount)
        assertEquals(listOf(1, 2, 3), GetPaymentMethodsUseCase(repo)().getOrThrow().map { it.id })
        val checkout = CheckoutOrderUseCase(repo)(1, tradeNo).getOrThrow()
        // Method 1 checks out as a QR code whose data ends with the trade number.
        assertTrue(checkout.isQRCode() && checkout.data!!.endsWith(tradeNo))
        TestPanel.server.markPaid(tradeNo)
        assertEquals(OrderStatusResult.Completed, QueryOrderStatusUseCase(repo)(tradeNo).first())

        val second = create(1, "quarter_price", null).getOrThrow()
        // Orders are listed newest first.
        assertEquals(listOf(second, tradeNo), GetOrdersUseCase(repo)().getOrThrow().map { it.tradeNo })
        CancelOrderUseCase(repo)(second).getOrThrow()
        assertEquals(OrderStatusResult.Cancelled, QueryOrderStatusUseCase(repo)(second).first())
    }

    @Test
    fun ticket() = runBlocking {
        t.register()
        CreateTicketUseCase(repo)("Cannot connect", 1, "Nodes time out").getOrThrow()
        val id = GetTicketsUseCase(repo)().getOrThrow().single().id
        ReplyTicketUseCase(repo)(id, "Still failing").getOrThrow()
        // The detail holds the opening message and then the reply, in that order.
        assertEquals(listOf("Nodes time out", "Still failing"), GetTicketDetailUseCase(repo)(id).getOrThrow().message!!.map { it.message })
        CloseTicketUseCase(repo)(id).getOrThrow()
        // Replies to a closed ticket are refused.
        assertEquals("The ticket is closed", ReplyTicketUseCase(repo)(id, "again").error())
    }

    @Test
    fun invite() = runBlocking {
        val inviter = t.register()
        // The use case returns a nullable code; the double bang fails the test if none comes back.
        val code = GenerateInviteCodeUseCase(repo)().getOrThrow()!!
        assertEquals(listOf(code), GetInviteStatsUseCase(repo)().getOrThrow().codes!!.map { it.code })
        // Registering the invitee switches the session to it, so the paid order below belongs to
        // the invitee.
        t.register(inviteCode = code)
        TestPanel.server.markPaid(CreateOrderUseCase(repo)(2, "two_year_price", null).getOrThrow())

        // The inviter logs back in to read the commission.
        LoginUseCase(repo)(inviter, "secret123").getOrThrow()
        val details = GetInviteDetailsUseCase(repo)(page = 0, pageSize = 5).getOrThrow()
        assertEquals(1, details.total)
        // The single invited user's order earned a commission of 4500.
        assertEquals(4500, details.data.single().commission)
        assertEquals(listOf("Alipay", "USDT"), GetUserCommConfigUseCase(repo)().getOrThrow().withdrawMethods)
        TransferCommissionUseCase(repo)(500).getOrThrow()
        SubmitWithdrawUseCase(repo)("Alipay", "inviter@alipay").getOrThrow()
        // The balance shows the 500 transferred from commission.
        assertEquals(500, repo.getUserInfo().getOrThrow().balance)
    }

    @Test
    fun content() = runBlocking {
        LoginUseCase(repo)("demo@example.com", "demo123456").getOrThrow()
        assertEquals(listOf("欢迎使用", "Maintenance window"), GetNoticesUseCase(repo)().getOrThrow().map { it.title })
        val articles = GetKnowledgeListUseCase(repo)("en-US").getOrThrow()
        assertEquals(listOf("Import your subscription", "Cannot connect"), articles.map { it.title })
        val body = GetKnowledgeDetailUseCase(repo)(articles.first().id).getOrThrow().body!!
        // The article body includes the user's own subscribe URL.
        assertTrue(body.contains(GetSubscribeUseCase(repo)().getOrThrow().subscribeUrl))

        // notice texts are translated through the translate proxy on the panel endpoint in use
        t.preferences.saveEndpoint(TestPanel.server.baseUrl())
        val translator = AutoTranslator.getInstance(ApplicationProvider.getApplicationContext())
        assertEquals("[en] <p>感谢使用</p>", translator.translateHtml("<p>感谢使用</p>"))
        // The second lookup is served from the cache that the first translation filled.
        assertEquals("[en] <p>感谢使用</p>", translator.getCachedTranslation("<p>感谢使用</p>"))
    }

    @Test
    fun giftCard() = runBlocking {
        t.register()
        val result = RedeemGiftCardUseCase(repo)("GIFT-BAL-1000").getOrThrow()
        // Redeeming returns type 1 with value 1000, and a new account's balance becomes 1000.
        assertEquals(1 to 1000, result.type to result.value)
        assertEquals(1000, repo.getUserInfo().getOrThrow().balance)
        assertEquals("Invalid gift card code", RedeemGiftCardUseCase(repo)("GIFT-NONE").error())
    }

    @Test
    fun traffic() = runBlocking {
        LoginUseCase(repo)("demo@example.com", "demo123456").getOrThrow()
        val log = GetTrafficLogUseCase(repo)().getOrThrow()
        assertEquals(4, log.size)
        // 115343360 is 110 × 1,048,576, that is 110 MiB for the first entry.
        assertEquals(115343360L, log.first().getTotalTraffic())
    }

    @Test
    fun userSettings() = runBlocking {
        val email = t.register()
        // remindTraffic is passed as null and stays at 1, while remindExpire becomes 0, as read
        // back below.
        repo.updateUserSettings(remindExpire = 0, remindTraffic = null).getOrThrow()
        val info = repo.getUserInfo().getOrThrow()
        assertEquals(email to (0 to 1), info.email to (info.remindExpire to info.remindTraffic))
        val oldUrl = GetSubscribeUseCase(repo)().getOrThrow().subscribeUrl
        // Resetting security returns a new subscribe URL, different from the old one.
        assertTrue(repo.resetSecurity().getOrThrow() != oldUrl)
        assertEquals("not_purchased", repo.validateRestorePurchase(purchaseToken = "tok", productId = "sub_plan_1_monthly").getOrThrow().reason)
        // The change is refused while the old password is wrong; the next call changes it, which
        // the login with the new password confirms.
        assertEquals("The old password is wrong", repo.changePassword("wrong-old", "newpass1").error())
        repo.changePassword("secret123", "newpass1").getOrThrow()
        assertTrue(LoginUseCase(repo)(email, "newpass1").isSuccess)
    }
}

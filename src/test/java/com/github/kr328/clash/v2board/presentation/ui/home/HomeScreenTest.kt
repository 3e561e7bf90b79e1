/*
 * Drives V2BoardHomeScreen with real view models built over one TestRepository, and with the clash
 * Remote and TunService behind the VPN card. Callbacks that would leave the screen only append a
 * label to `events`, so tests assert exactly which outward action fired. show() logs in or out
 * before composing, the VPN test builds TunService itself from the intent the app sent, and
 * forgetAppSingletons runs after every test. A tall window qualifier keeps more of the screen laid
 * out at once.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import android.content.Intent
import android.net.VpnService
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollToIndexAction
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.remote.withProfile
import com.github.kr328.clash.service.TunService
import com.github.kr328.clash.service.forgetAppSingletons
import com.github.kr328.clash.v2board.domain.TestRepository
import com.github.kr328.clash.v2board.domain.usecase.auth.GetGuestConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.LoginUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.LogoutUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.RegisterUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.SendEmailVerifyUseCase
import com.github.kr328.clash.v2board.domain.usecase.content.GetNoticesUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GenerateInviteCodeUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetInviteDetailsUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetInviteStatsUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetUserCommConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.SubmitWithdrawUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.TransferCommissionUseCase
import com.github.kr328.clash.v2board.domain.usecase.plan.GetPlansUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.AutoUpdateConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.GetSubscribeUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.ImportSubscribeUseCase
import com.github.kr328.clash.v2board.event.RefreshEvent
import com.github.kr328.clash.v2board.event.SubscriptionRefreshBus
import com.github.kr328.clash.v2board.presentation.theme.ClashTheme
import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStateManager
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.LoginViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.RegisterViewModel
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanViewModel
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

/** The home screen with its view models wired as V2BoardInitializerFactory does, against the panel stand-in and the core stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class HomeScreenTest {
    @get:Rule
    val rule = createComposeRule()
    /**
     * The same subscribe and import use cases are shared by the dashboard, user-center, login and
     * register view models, as the screen gets them.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val t = TestRepository()
    private val repo = t.repository
    private val subscribe = GetSubscribeUseCase(repo)
    private val import = ImportSubscribeUseCase(repo, app)
    private val dashboard = DashboardViewModel(subscribe, import, LogoutUseCase(repo, app), GetNoticesUseCase(repo), AutoUpdateConfigUseCase(repo, app))
    private val userCenter = UserCenterViewModel(repo, import, app)
    /**
     * Gets its own MainScope; the VPN test makes a second manager the same way.
     */
    private val vpn = VpnStateManager(app, MainScope())
    /**
     * Assertions compare the whole list, so they check both which callbacks fired and that no
     * other one did.
     */
    private val events = mutableListOf<String>()

    /**
     * With a null email the session is logged out instead, so the dashboard's subscription load
     * fails.
     */
    private fun show(email: String? = "demo@example.com") {
        runBlocking { if (email != null) repo.login(email, "demo123456").getOrThrow() else repo.logout() }
        Remote.broadcasts.register()
        rule.setContent {
            ClashTheme {
                // Callbacks are positional. Only the logout one has a real effect; it calls
                // dashboard.logout(), which the last test depends on.
                V2BoardHomeScreen(
                    "Panel", dashboard, LoginViewModel(LoginUseCase(repo), subscribe, app),
                    RegisterViewModel(RegisterUseCase(repo), SendEmailVerifyUseCase(repo), GetGuestConfigUseCase(repo), subscribe, app),
                    PlanViewModel(GetPlansUseCase(repo), app),
                    InviteViewModel(GetInviteStatsUseCase(repo), GenerateInviteCodeUseCase(repo), TransferCommissionUseCase(repo),
                        SubmitWithdrawUseCase(repo), GetInviteDetailsUseCase(repo), GetUserCommConfigUseCase(repo), repo, t.preferences),
                    userCenter, vpn, { events += "permission" }, { id, period -> events += "buy $id $period" }, { events += "recharge $it" },
                    { events += "orders" }, { events += "tickets" }, { events += "notices" }, { events += "knowledge" },
                    { events += "traffic" }, { events += "giftcard" }, { dashboard.logout() }, { events += "back" },
                )
            }
        }
    }

    private fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Given a longer timeout than text waits and idles the main looper on each poll, since service
     * start and polling results come through it.
     */
    private fun idle(condition: () -> Boolean) = rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    @After
    fun forget() = forgetAppSingletons()

    @Test
    fun dashboardShowsSubscriptionNoticesAndImports() {
        show()
        waitFor("Basic")
        // The plan name and the usage percentage both come from the logged-in user's subscription.
        waitFor("% used")
        // Only notices with show == 1 reach the banner.
        waitFor("欢迎使用")
        rule.onNodeWithText("Draft notice").assertDoesNotExist()
        // Tapping the banner opens the notice in a dialog, which Close dismisses.
        rule.onNode(hasText("欢迎使用", substring = true)).performClick()
        waitFor("Close")
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithText("Import subscription").performClick()
        waitFor("Subscription imported")
        // Importing left an active profile in the clash side.
        assertTrue(runBlocking { withProfile { queryActive() } } != null)
    }

    @Test
    fun failedSubscriptionReloadsOnRefreshEvent() {
        show(email = null)
        waitFor("Failed to get subscription")
        runBlocking { repo.login("demo@example.com", "demo123456").getOrThrow() }
        // Emitting on the bus makes the dashboard reload with no UI action; the user is now logged
        // in, so the plan name appears.
        SubscriptionRefreshBus._refreshEvents.tryEmit(RefreshEvent.SubscriptionChanged)
        waitFor("Basic")
    }

    @Test
    fun vpnCardAsksPermissionStartsAndSwitchesMode() {
        show()
        waitFor("Import subscription")
        rule.onNodeWithText("Import subscription").performClick()
        waitFor("Subscription imported")
        // A non-null prepare intent means VPN permission is not yet granted, so Start VPN only
        // fires the permission callback.
        ShadowVpnService.setPrepareResult(Intent(VpnService.SERVICE_INTERFACE))
        rule.onNodeWithContentDescription("Start VPN").performClick()
        assertEquals(listOf("permission"), events)
        // A null result means granted; onVpnPermissionGranted() then sends the start intent for
        // TunService.
        ShadowVpnService.setPrepareResult(null)
        vpn.onVpnPermissionGranted()
        // Robolectric does not run started services, so the intent the manager sent is taken and
        // used to build TunService, then create and startCommand(flags 0, startId 1) are called.
        val service = Robolectric.buildService(TunService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        idle { vpn.clashRunning.value }
        waitFor("Connected")
        // A manager made while the VPN runs, as when the screen opens again, polls at once.
        val reopened = VpnStateManager(app, MainScope())
        // A non-null node name shows that the new manager has already polled the running core.
        idle { reopened.currentNodeName.value != null }
        waitFor("Global")
        rule.onNodeWithText("Global").performClick()
        idle { vpn.currentMode.value == TunnelState.Mode.Global }
        // While the VPN is running, the same button stops it, which Robolectric records as a
        // stopped-service intent.
        rule.onNodeWithContentDescription("Start VPN").performClick()
        assertEquals(TunService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // The service is destroyed by hand, since Robolectric does not do it; the card then shows
        // Disconnected.
        service.destroy()
        waitFor("Disconnected")
    }

    @Test
    fun tabsSwitchAndLogoutRemovesImportedProfiles() {
        show()
        waitFor("Import subscription")
        rule.onNodeWithText("Import subscription").performClick()
        waitFor("Subscription imported")
        // Profiles exist before logout, so the final check shows logout removed them.
        assertTrue(runBlocking { withProfile { queryAll() } }.isNotEmpty())
        rule.onNodeWithText("Store").performClick()
        waitFor("Pro")
        rule.onNodeWithText("Me").performClick()
        waitFor("demo@example.com")
        rule.onNodeWithText("More").performClick()
        rule.onNodeWithText("Orders").performClick()
        // The Orders entry only fires its callback.
        assertEquals(listOf("orders"), events)
        rule.onNodeWithText("About").performClick()
        waitFor("Close")
        rule.onNodeWithText("Close").performClick()
        // Log out sits lower in a lazy list, so it is scrolled to before the click.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Log out"))
        rule.onNodeWithText("Log out").performClick()
        // Waits for the stored token to be cleared, and only then checks that the imported
        // profiles are gone.
        idle { runBlocking { t.preferences.token.first() } == null }
        assertTrue(runBlocking { withProfile { queryAll() } }.isEmpty())
    }
}

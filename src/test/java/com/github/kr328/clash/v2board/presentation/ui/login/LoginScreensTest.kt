/*
 * Drives the sign-in, registration and password-reset screens on Robolectric, with real use cases
 * over a TestRepository, so each request reaches the panel that repository talks to. Tests type
 * into fields found by their labels, click buttons by their text and wait up to ten seconds for
 * the panel's answer. They then check the stored preferences, or sign in again with a fresh
 * LoginUseCase. A sign-in imports a profile, which is removed again after every test.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.v2board.domain.TestRepository
import com.github.kr328.clash.v2board.domain.usecase.auth.ForgotPasswordUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.GetGuestConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.LoginUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.RegisterUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.SendEmailVerifyUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.GetSubscribeUseCase
import com.github.kr328.clash.v2board.presentation.theme.ClashTheme
import com.github.kr328.clash.v2board.util.ClashIntegration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.PanelServer
import java.util.UUID
import kotlin.jvm.internal.Ref

/** The sign-in screens with their view models over the app's repository wiring, against the panel stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen: the forms don't fit the default 320x470
class LoginScreensTest {
    @get:Rule
    val rule = createComposeRule()
    private val t = TestRepository()
    private val repo = t.repository
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun show(screen: @Composable () -> Unit) = rule.setContent { ClashTheme { screen() } }
    private fun node(text: String) = rule.onNodeWithText(text)
    /**
     * Clearing first makes a retype replace the field; otherwise the wrong password followed by
     * the right one would run together into one string.
     */
    private fun type(field: String, text: String) = node(field).run { performTextClearance(); performTextInput(text) }
    /**
     * Polls for a node whose text equals the given text exactly. Fetching nodes, unlike asserting,
     * lets a missing node just mean keep waiting; after ten seconds waitUntil throws.
     */
    private fun await(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Waiting for idle before each check lets pending recompositions run the callbacks that set
     * the test's plain flags.
     */
    private fun await(done: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); done() }
    /**
     * The profile ids ClashIntegration reads from the preferences for removal; a sign-in that
     * imported the panel's profile makes this list non-empty.
     */
    private fun imported() = runBlocking { ClashIntegration.uuidsToDelete(t.preferences) }

    // Signing in imports the panel's profile; drop it as logging out does, so later tests start clean.
    @After
    fun removeImported() = runBlocking { ClashIntegration.removeImportedSubscribes(t.preferences, imported(), Ref.IntRef()) }

    @Test
    fun logIn() {
        var home = false
        val before = runBlocking { t.preferences.authData.first() }
        // Only the first callback is observed: it marks that the screen moved on to home, and the
        // two other lambdas do nothing.
        show { LoginScreen("Meta", LoginViewModel(LoginUseCase(repo), GetSubscribeUseCase(repo), context), { home = true }, {}, {}) }
        // With both fields empty, the screen shows its empty-email message, which it gives in
        // Chinese.
        node("Log in").performClick()
        await("邮箱不能为空")
        // The spaces around the address stay in the field, and the later successful sign-in shows
        // they don't stop it.
        type("Email", " demo@example.com ")
        type("Password", "wrong-password")
        node("Log in").performClick()
        await("Incorrect email or password")
        type("Password", "demo123456")
        node("Log in").performClick()
        await { home }
        assertNotEquals(before, runBlocking { t.preferences.authData.first() })
        assertTrue(imported().isNotEmpty())
    }

    @Test
    fun register() {
        var home = false
        // A random eight-character prefix gives each run an address the panel has not seen, so
        // registration can't fail as a duplicate.
        val email = "r${UUID.randomUUID().toString().take(8)}@example.com"
        val vm = RegisterViewModel(
            RegisterUseCase(repo), SendEmailVerifyUseCase(repo), GetGuestConfigUseCase(repo), GetSubscribeUseCase(repo), context,
        )
        show { RegisterScreen("Meta", vm, { home = true }, {}) }
        await("Send code")
        node("Register").performClick()
        await("Please enter your email")
        type("Email", email)
        type("Password", "secret123")
        type("Confirm password", "secret123")
        node("Send code").performClick()
        await("Verification code sent")
        // Read only after the sent message appears, since the panel records the code when it sends
        // it.
        type("Verification code", PanelServer.lastEmailCode(email))
        node("Register").performClick()
        await { home }
        // Registration is confirmed by signing in with the new address and password outside the
        // screen.
        assertTrue(runBlocking { LoginUseCase(repo)(email, "secret123") }.isSuccess)
    }

    @Test
    fun forgotPassword() {
        var back = false
        // Registers a throwaway account and returns its address; this is the account whose
        // password gets reset.
        val email = runBlocking { t.register() }
        show { ForgotPasswordScreen("Meta", ForgotPasswordViewModel(ForgotPasswordUseCase(repo), SendEmailVerifyUseCase(repo), context), { back = true }) }
        type("Email", "nobody@example.com")
        node("Send code").performClick()
        await("This email is not registered")
        type("Email", email)
        node("Send code").performClick()
        await("Verification code sent")
        type("Verification code", PanelServer.lastEmailCode(email))
        type("New password", "changed123")
        type("Confirm password", "changed123")
        node("Reset password").performClick()
        await { back }
        assertTrue(runBlocking { LoginUseCase(repo)(email, "changed123") }.isSuccess)
    }
}

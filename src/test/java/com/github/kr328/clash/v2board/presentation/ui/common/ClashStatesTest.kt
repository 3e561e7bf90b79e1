/*
 * Checks two shared composables on their own: the error state's optional retry button, and a text
 * field's password-visibility and clear slots. createComposeRule launches a ComponentActivity, so
 * a RuleChain first registers that activity with Robolectric's package manager and only then
 * starts the compose rule.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.v2board.presentation.theme.ClashTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClashStatesTest {
    private val compose = createComposeRule()

    // The app manifest declares no ComponentActivity, which the compose rule launches.
    @get:Rule
    val rules: TestRule = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<android.app.Application>()
                // addActivityIfNotPresent leaves an existing entry alone. base.evaluate() then
                // runs the compose rule and the test.
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(compose)

    @Test
    fun errorStateRetriesOnlyWhenGivenACallback() {
        var retries = 0
        // State, so setting it to false recomposes the error state with a null callback.
        var withRetry by mutableStateOf(true)
        compose.setContent {
            ClashTheme { ClashErrorState("Config failed", if (withRetry) ({ retries++ }) else null) }
        }
        compose.onNodeWithText("Config failed").assertExists()
        compose.onNodeWithText("Retry").performClick()
        // Exactly one click reached the callback.
        assertEquals(1, retries)
        withRetry = false
        // A null callback removes the Retry button entirely rather than disabling it.
        compose.onNodeWithText("Retry").assertDoesNotExist()
    }

    @Test
    fun textFieldSlotsClearAndRevealThePassword() {
        compose.setContent {
            // The value lives in composition, and onValueChange writes it back, so typed text
            // stays in the field.
            var value by remember { mutableStateOf("") }
            ClashTheme {
                ClashTextField(value, { value = it }, label = "Password", isPassword = true, showClearButton = true, singleLine = true)
            }
        }
        compose.onNodeWithText("Password").performTextInput("secret1")
        val field = compose.onNode(hasSetTextAction())
        // "secret1" has 7 characters, so the masked field shows 7 bullets.
        field.assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("\u2022".repeat(7))))
        // The trailing slot holds the visibility toggle, then the clear button.
        val buttons = compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        // The first button is the visibility toggle, and after it the field's editable text is the
        // plain "secret1".
        buttons[0].performClick()
        field.assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("secret1")))
        buttons[1].performClick()
        // The second button clears the value, so no node holds "secret1" any more.
        compose.onNodeWithText("secret1").assertDoesNotExist()
    }
}

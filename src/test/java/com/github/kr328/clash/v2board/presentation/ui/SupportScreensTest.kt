/*
 * Drives the ticket, notice and knowledge screens end to end under Robolectric, with real view
 * models calling one repository that a freshly registered user is signed in to. A mutable `screen`
 * string acts as a small navigator: "list", "create" or a numeric id picks which composable
 * renders, and the screens' callbacks rewrite it. Replies reach the view models through the main
 * looper, so every wait runs that looper before it checks its condition. Article and notice bodies
 * are checked by walking the Android view trees of all windows, while the rest of the UI is
 * checked through Compose semantics.
 */
package com.github.kr328.clash.v2board.presentation.ui

import android.content.Context
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.v2board.TestPanel
import com.github.kr328.clash.v2board.data.local.TranslationCache
import com.github.kr328.clash.v2board.domain.TestRepository
import com.github.kr328.clash.v2board.domain.usecase.content.GetKnowledgeDetailUseCase
import com.github.kr328.clash.v2board.domain.usecase.content.GetKnowledgeListUseCase
import com.github.kr328.clash.v2board.domain.usecase.content.GetNoticesUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.CloseTicketUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.CreateTicketUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.GetTicketDetailUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.GetTicketsUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.ReplyTicketUseCase
import com.github.kr328.clash.v2board.presentation.theme.ClashTheme
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeDetailScreen
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeDetailState
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeListScreen
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeViewModel
import com.github.kr328.clash.v2board.presentation.ui.notice.NoticeListScreen
import com.github.kr328.clash.v2board.presentation.ui.notice.NoticeViewModel
import com.github.kr328.clash.v2board.presentation.ui.ticket.CreateTicketScreen
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketDetailScreen
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketDetailState
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketListScreen
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketListState
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketReplyState
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Tickets, notices and knowledge through their screens, view models and the repository against the panel stand-in. */
@RunWith(RobolectricTestRunner::class)
class SupportScreensTest {
    /**
     * Launches a ComponentActivity; show() then replaces its content once per test.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * JUnit builds a new instance for each test method, so each test gets its own repository and
     * view models.
     */
    private val t = TestRepository()
    private val repo = t.repository
    /**
     * The tests also call use cases on this same repo directly, so a ticket made in runBlocking
     * shows in this view model's list after a Refresh.
     */
    private val tickets = TicketViewModel(GetTicketsUseCase(repo), GetTicketDetailUseCase(repo), CreateTicketUseCase(repo),
        ReplyTicketUseCase(repo), CloseTicketUseCase(repo))
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val knowledge = KnowledgeViewModel(context, GetKnowledgeListUseCase(repo), GetKnowledgeDetailUseCase(repo))
    /**
     * Held in Compose state so that both a screen callback and a plain assignment from the test
     * body (as in the close-ticket test) cause a recomposition. The value is "list", "create" or
     * an id such as "1".
     */
    private var screen by mutableStateOf("list")

    /**
     * Registration runs to completion before anything composes, so the first loads the screens
     * start already happen for a registered user.
     */
    private fun show(content: @Composable () -> Unit) {
        runBlocking { t.register() }
        rule.setContent { ClashTheme(content = content) }
    }

    private fun ticketScreens() = show {
        // Any value other than "list" or "create" is read as a ticket id. Clicking ticket 3 sets
        // "3", and toInt() throws on anything that is not numeric.
        when (val s = screen) {
            "list" -> TicketListScreen(tickets, {}, { screen = "$it" }, { screen = "create" })
            "create" -> CreateTicketScreen(tickets, { screen = "list" })
            else -> TicketDetailScreen(s.toInt(), tickets, { screen = "list" })
        }
    }

    private fun knowledgeScreens() = show {
        // Uses the same routing as the ticket screens, but has no create screen, so every value
        // other than "list" must parse as an article id.
        if (screen == "list") KnowledgeListScreen(knowledge, {}, { screen = "$it" })
        else KnowledgeDetailScreen(screen.toInt(), knowledge, { screen = "list" })
    }

    /**
     * With substring = false the whole node text must equal the argument. For example, "open" then
     * matches only a status label and not a subject that contains the word.
     */
    private fun waitText(text: String, substring: Boolean = true) = waitFor {
        rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Network replies resume the view models on the main looper; let them run while waiting. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) {
        // Runs the main-looper tasks that are queued on each poll before the condition reads
        // state. After 10 s, waitUntil throws.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /**
     * A text field's label shows up in its text semantics, so this picks the editable node by its
     * label and skips the label's own Text node, which has no set-text action.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    /** The text of the TextViews that ClashRichText renders into, in every window (dialogs too). */
    private fun richText(): String = richTextViews().joinToString("\n") { it.text.toString() }

    /**
     * Reaches the hidden WindowManagerGlobal by reflection: getInstance() and then
     * getWindowViews() give the root view of each window, and each root is flattened to its
     * TextViews.
     */
    private fun richTextViews(): List<TextView> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        (c.getMethod("getWindowViews").invoke(c.getMethod("getInstance").invoke(null)) as List<*>).flatMap { textViews(it as View) }
    }

    /**
     * Depth first in child-index order, so first() in the notice test finds the earliest matching
     * view in tree order.
     */
    private fun textViews(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads the views' current text on every poll, so it also waits through late loading or
     * translation.
     */
    private fun waitRichText(text: String) = waitFor { richText().contains(text) }

    @Test
    fun createTicketWithLevelThenListAndRefresh() {
        ticketScreens()
        // A fresh user starts with an empty ticket list.
        waitText("No tickets yet")
        rule.onNodeWithContentDescription("New ticket").performClick()
        // Subject and message are both needed before Submit is enabled.
        rule.onNodeWithText("Submit").assertIsNotEnabled()
        field("Subject").performTextInput("VPN down")
        rule.onNodeWithText("Submit").assertIsNotEnabled()
        rule.onNodeWithContentDescription("Select priority").performClick()
        rule.onNodeWithText("High").performClick()
        field("Message").performTextInput("Nothing connects")
        // The Submit button can sit below the visible area of the form, so it is scrolled into
        // view before the click.
        rule.onNodeWithText("Submit").performScrollTo().performClick()
        // An exact "open" status means the screen went back to the list and that list holds the
        // new ticket.
        waitText("open", substring = false)
        rule.onNodeWithText("VPN down").assertExists()
        rule.onNodeWithText("Priority: High").assertExists()
        // A ticket made elsewhere shows after a refresh.
        runBlocking { CreateTicketUseCase(repo)("Second one", 0, "text").getOrThrow() }
        // The list does not pick up the outside change by itself; Refresh fetches it again.
        rule.onNodeWithContentDescription("Refresh").performClick()
        waitText("Second one")
        rule.onNodeWithText("Priority: Low").assertExists()
    }

    @Test
    fun openTicketReplyCloseThenReplyRefused() {
        ticketScreens()
        // Created while the empty list is showing, so only the Refresh click brings it in.
        runBlocking { CreateTicketUseCase(repo)("Slow speed", 1, "First message").getOrThrow() }
        rule.onNodeWithContentDescription("Refresh").performClick()
        waitText("Slow speed")
        rule.onNodeWithText("Slow speed").performClick()
        waitText("First message")
        // Send stays disabled while the reply field is empty.
        rule.onNodeWithText("Send").assertIsNotEnabled()
        field("Write a reply").performTextInput("More details")
        rule.onNodeWithText("Send").performClick()
        // The sent reply is a second message of the user's.
        waitFor {
            // Both conditions together mean that the send finished and the detail was reloaded:
            // the first message plus the reply makes 2.
            tickets.replyState.value is TicketReplyState.Idle &&
                (tickets.ticketDetailState.value as? TicketDetailState.Success)?.ticket?.message?.size == 2
        }
        // The list shows the new message once it has recomposed: as sent, or translated once a panel endpoint is stored.
        waitFor { runCatching { rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("More details", substring = true)) }.isSuccess }
        rule.onNodeWithText("Close ticket").performClick()
        // single() also asserts that the user still has exactly one ticket.
        waitFor { (tickets.ticketListState.value as? TicketListState.Success)?.tickets?.single()?.status == 1 }
        // The panel refuses a reply to the closed ticket; its message shows.
        field("Write a reply").performTextInput("Still there?")
        rule.onNodeWithText("Send").performClick()
        waitText("The ticket is closed")
        // Navigates from the test body; the Compose state makes the list screen compose and load.
        screen = "list"
        waitText("closed", substring = false)
    }

    @Test
    fun noticesListShownOnesAndOpenWithTagsAndHtml() {
        val notices = NoticeViewModel(GetNoticesUseCase(repo))
        show { NoticeListScreen(notices, {}) }
        waitText("Maintenance window")
        // The draft notice is present in the panel data but does not appear in the list.
        rule.onNodeWithText("Draft notice", substring = true).assertDoesNotExist()
        rule.onNodeWithText("Maintenance window", substring = true).performClick()
        waitText("maintenance")
        // The tag text appears only in the opened notice's dialog, and it goes away with Close.
        rule.onNodeWithText("弹窗", substring = true).assertExists()
        waitRichText("restart on Sunday")
        // Links in the notice stay tappable: the selectable text keeps the link movement method.
        assertTrue(richTextViews().first { it.text.contains("restart on Sunday") }.movementMethod is LinkMovementMethod)
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithText("弹窗", substring = true).assertDoesNotExist()
    }

    @Test
    fun knowledgeInDeviceLanguageOpensHtmlArticle() {
        knowledgeScreens()
        waitText("Import your subscription")
        // With the device in English, the Chinese-titled article is not listed.
        rule.onNodeWithText("如何导入订阅", substring = true).assertDoesNotExist()
        rule.onNodeWithText("Cannot connect", substring = true).performClick()
        waitRichText("Update the subscription, then pick another node.")
        rule.onNodeWithText("FAQ").assertExists()
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun knowledgeInChineseIsNotTranslated() {
        knowledgeScreens()
        waitText("如何导入订阅")
        rule.onNodeWithText("如何导入订阅").performClick()
        waitRichText("导入订阅")
        // A translated body would start with a language marker such as "[zh]", so its absence
        // means the body is shown as the panel sent it.
        assertFalse(richText().contains("[zh]"))
    }

    @Test
    fun articleInOtherLanguageIsTranslatedAndCached() {
        // Stores the panel endpoint before any screen loads; in this test that turns on
        // translation of the article.
        runBlocking { t.preferences.saveEndpoint(TestPanel.server.apiBase()) }
        // Set before composing, so the detail screen for article 1 opens directly and the list is
        // skipped.
        screen = "1"
        knowledgeScreens()
        waitRichText("[en] # 导入订阅")
        val body = (knowledge.detailState.value as KnowledgeDetailState.Success).article.body!!
        // A second TranslationCache over the same context reads what the view model stored, keyed
        // by the original body and the target "en". The stored value is the body prefixed with
        // "[en] ".
        val cached = runBlocking { TranslationCache(context).get(body, "en") }
        assertEquals("[en] $body", cached)
    }
}

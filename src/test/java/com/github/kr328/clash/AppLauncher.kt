package com.github.kr328.clash

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.file.Path
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import stubs.PanelServer

/**
 * The README's start command (`mvn -B -Pstart verify`): the host's part and nothing more. Starts the
 * panel stand-in on this machine (host and port from `panel.host`/`panel.port`), launches the
 * manifest's launcher activity (and each activity the app starts), lets it settle, prints the screen's
 * text and writes target/screenshot.png. Like a person at the screen, `-Dinput="type:Email=a@b.c;click:Log in;back"`
 * types into the field labelled so (`{code}` reads the last e-mail code the panel stand-in sent), clicks
 * what shows that text if it is enabled, presses Back, or accepts what a system screen asks (`allow`,
 * e.g. the VPN consent), one step at a time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppLauncher {
    /** The activities on screen, the top one last, as the system's back stack holds them. */
    private val stack = mutableListOf<ActivityController<Activity>>()
    private val current: Activity get() = stack.last().get()

    @Test
    fun start() {
        val ssl = PanelServer.sslContext(
            Path.of(System.getProperty("panel.keystore")), System.getProperty("panel.keystore.password").toCharArray()
        )
        val panel = PanelServer(
            System.getProperty("panel.host", "localhost"), Integer.getInteger("panel.port", 8443),
            Path.of(System.getProperty("panel.seed", "stubs/panel-seed.json")), ssl,
        )
        panel.start()
        try {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
            var text = settle()
            for (step in System.getProperty("input", "").split(';').filter { it.isNotBlank() }) {
                println("=== Screen of ${current.javaClass.name} ===")
                text.forEach(::println)
                println("=== Input: $step ===")
                val (verb, arg) = (step.split(':', limit = 2) + "").take(2)
                check(input(verb.trim(), arg)) { "Nothing on screen for: $step" }
                text = settle()
            }
            println("=== Screen of ${current.javaClass.name} ===")
            text.forEach(::println)
            screenshot()
        } finally {
            panel.stop()
        }
    }

    private fun launch(intent: Intent) {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val info = context.packageManager.getActivityInfo(intent.component!!, 0)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.targetActivity ?: info.name) as Class<Activity>
        stack.lastOrNull()?.pause()?.stop()
        stack += Robolectric.buildActivity(type, Intent(intent)).setup()
    }

    /** Services the app starts run, and stop when it stops them, as the system would. */
    private val services = mutableMapOf<String, ServiceController<Service>>()

    private fun runServices() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        while (true) {
            val intent = app.nextStartedService ?: break
            val name = intent.component?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            val controller = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
            controller.withIntent(intent).startCommand(0, services.size)
        }
        while (true) {
            val intent = app.nextStoppedService ?: break
            services.remove(intent.component?.className)?.destroy()
        }
        services.entries.removeIf { (_, controller) -> shadowOf(controller.get()).isStoppedBySelf.also { if (it) controller.destroy() } }
    }

    /** A finished activity leaves the screen and the one below it comes back. */
    private fun dropFinished() {
        while (stack.size > 1 && current.isFinishing) {
            stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.last().restart().start().resume()
        }
    }

    /**
     * Runs the main looper until the screen shows text that stays the same for two seconds (at most 30 s),
     * bringing up each activity the app starts, as the system would.
     */
    private fun settle(): List<String> {
        var last = emptyList<String>()
        var stableSince = System.currentTimeMillis()
        val deadline = stableSince + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            dropFinished()
            runServices()
            shadowOf(current.application).nextStartedActivity?.let { intent ->
                // A screen of another package (the system's VPN consent) waits for the person: allow.
                if (intent.component?.packageName == current.packageName) launch(intent)
                else systemAsk = intent.also { println("=== System asks: ${it.component ?: it.action} (input: allow) ===") }
            }
            val now = windows().flatMap { screenText(it) }
            if (now != last) {
                last = now
                stableSince = System.currentTimeMillis()
            } else if (now.isNotEmpty() && System.currentTimeMillis() - stableSince > 2_000) {
                break
            }
            Thread.sleep(100)
        }
        return last
    }

    /** Applies one input step to the current screen; false when nothing on it matches. */
    private var systemAsk: Intent? = null

    private fun input(verb: String, arg: String): Boolean {
        if (verb == "allow") {
            val asked = systemAsk ?: return false
            systemAsk = null
            // The system remembers the consent, so the app's next VpnService.prepare finds it.
            ShadowVpnService.setPrepareResult(null)
            shadowOf(current).receiveResult(asked, Activity.RESULT_OK, null)
            return true
        }
        if (verb == "back") {
            (current as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
            return true
        }
        val (target, value) = if (verb == "type") arg.substringBefore('=') to arg.substringAfter('=').replace("{code}", PanelServer.lastEmailCode().orEmpty()) else arg to ""
        val all = windows().reversed().flatMap { views(it) }
        for (owner in all.filterIsInstance<ViewRootForTest>()) {
            val action = if (verb == "type") SemanticsActions.SetText else SemanticsActions.OnClick
            val node = nodes(owner.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.shows(target) } ?: continue
            val actor = generateSequence(node) { it.parent }.firstOrNull { it.config.contains(action) } ?: continue
            check(SemanticsProperties.Disabled !in actor.config) { "Disabled on screen: $verb:$target" }
            if (verb == "type") actor.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
            else actor.config[SemanticsActions.OnClick].action!!()
            return true
        }
        // A field is found by its hint too, and a button without text by its content description.
        val shown = all.filter { it.isShown }
        val view = shown.firstOrNull { verb == "type" && it is EditText && it.hint?.toString() == target }
            ?: shown.firstOrNull { it is TextView && it.text.toString() == target || it.contentDescription?.toString() == target }
            ?: return false
        if (verb == "type") (view as TextView).text = value
        else generateSequence(view) { it.parent as? View }.first { it.isClickable }.also { check(it.isEnabled) { "Disabled on screen: $verb:$target" } }.performClick()
        return true
    }

    /** The current activity's window and the dialogs and popups above it, bottom first. */
    private fun windows(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        val roots = global.viewRootNames.mapNotNull { global.getRootView(it) }
        return roots.drop(roots.indexOf(current.window.decorView).coerceAtLeast(0))
    }

    private fun SemanticsNode.shows(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun screenText(view: View): List<String> = buildList {
        if (view.visibility != View.VISIBLE) return@buildList
        if (view is ViewRootForTest) addSemantics(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is TextView && view.text.isNotBlank()) add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) addAll(screenText(view.getChildAt(i)))
    }

    private fun MutableList<String>.addSemantics(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { add(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { add("[${it.text}]") }
        node.children.forEach { addSemantics(it) }
    }

    private fun screenshot() {
        val root = current.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val file = File("target/screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath} (graphics mode ${System.getProperty("robolectric.graphicsMode", "LEGACY")})")
    }
}

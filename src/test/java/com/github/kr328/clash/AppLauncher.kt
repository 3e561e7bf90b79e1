package com.github.kr328.clash

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.file.Path
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.PanelServer

/**
 * The README's start command (`mvn -B -Pstart verify`): the host's part and nothing more. Starts the
 * panel stand-in on this machine (host and port from `panel.host`/`panel.port`), launches the
 * manifest's launcher activity, lets it settle, writes target/screenshot.png and prints the screen's text.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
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
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val info = context.packageManager.getActivityInfo(launch.component!!, 0)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.targetActivity ?: info.name) as Class<Activity>
            val activity = Robolectric.buildActivity(type, Intent(launch)).setup().get()
            val text = settle(activity)
            println("=== Screen of ${type.name} ===")
            text.forEach(::println)
            screenshot(activity)
        } finally {
            panel.stop()
        }
    }

    /** Runs the main looper until the screen's text stays the same for two seconds (at most 30 s). */
    private fun settle(activity: Activity): List<String> {
        var last = emptyList<String>()
        var stableSince = System.currentTimeMillis()
        val deadline = stableSince + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val now = screenText(activity.window.decorView)
            if (now != last) {
                last = now
                stableSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - stableSince > 2_000) {
                break
            }
            Thread.sleep(100)
        }
        return last
    }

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

    private fun screenshot(activity: Activity) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val file = File("target/screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath} (graphics mode ${System.getProperty("robolectric.graphicsMode", "LEGACY")})")
    }
}

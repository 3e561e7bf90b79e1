package com.github.kr328.clash

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.design.ui.Insets
import com.github.kr328.clash.remote.Broadcasts
import com.github.kr328.clash.remote.Remote
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * An activity run by one coroutine, [main], on the main thread: it shows a [Design] and reads the
 * design's requests and the [events] the service side and the activity's lifecycle send.
 */
abstract class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope(), Broadcasts.Observer {
    /** Handlers match these by ordinal (see MainActivityEventHandler), so the order is fixed. */
    enum class Event {
        ServiceRecreated,
        ActivityStart,
        ActivityStop,
        ClashStop,
        ClashStart,
        ProfileLoaded,
        ProfileChanged,
        ProfileUpdateCompleted,
        ProfileUpdateFailed,
    }

    val events = Channel<Event>(Channel.UNLIMITED)

    private val nextRequestKey = AtomicInteger(0)

    /** The screen's main loop; it ends with the activity. */
    abstract suspend fun main()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Remote.broadcasts.register()
        Remote.broadcasts.addObserver(this)
        launch { main() }
    }

    override fun onStart() {
        super.onStart()
        events.trySend(Event.ActivityStart)
    }

    override fun onStop() {
        super.onStop()
        events.trySend(Event.ActivityStop)
    }

    override fun onDestroy() {
        Remote.broadcasts.receivers.remove(this)
        cancel()
        super.onDestroy()
    }

    /** Shows [design]'s root, passing the window insets on to its surface. */
    fun setContentDesign(design: Design<*>) {
        ViewCompat.setOnApplyWindowInsetsListener(design.root) { _, compat ->
            val bars = compat.getInsets(WindowInsetsCompat.Type.systemBars())
            design.surface.insets = Insets(bars.left, bars.top, bars.right, bars.bottom)
            compat
        }
        setContentView(design.root)
    }

    /** Starts [input] through [contract] and suspends until its result arrives. */
    suspend fun <I, O> startActivityForResult(contract: ActivityResultContract<I, O>, input: I): O =
        suspendCancellableCoroutine { continuation ->
            lateinit var launcher: ActivityResultLauncher<I>
            launcher = activityResultRegistry.register("BaseActivity#${nextRequestKey.getAndIncrement()}", contract) {
                launcher.unregister()
                continuation.resume(it)
            }
            continuation.invokeOnCancellation { launcher.unregister() }
            launcher.launch(input)
        }

    override fun onServiceRecreated() {
        events.trySend(Event.ServiceRecreated)
    }

    override fun onStarted() {
        events.trySend(Event.ClashStart)
    }

    override fun onStopped(cause: String?) {
        events.trySend(Event.ClashStop)
    }

    override fun onProfileChanged() {
        events.trySend(Event.ProfileChanged)
    }

    override fun onProfileUpdateCompleted(uuid: UUID?) {
        events.trySend(Event.ProfileUpdateCompleted)
    }

    override fun onProfileUpdateFailed(uuid: UUID?, reason: String?) {
        events.trySend(Event.ProfileUpdateFailed)
    }

    override fun onProfileLoaded() {
        events.trySend(Event.ProfileLoaded)
    }
}

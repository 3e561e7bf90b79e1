package com.github.kr328.clash.design

import android.content.Context
import android.view.View
import com.github.kr328.clash.design.ui.Surface
import kotlinx.coroutines.channels.Channel

/**
 * A screen built from a binding: the activity shows [root] and reads the user's [requests].
 * Bindings pad their views by the [surface]'s window insets.
 */
abstract class Design<R>(val context: Context) {
    abstract val root: View

    val requests: Channel<R> = Channel(Channel.UNLIMITED)

    @JvmField
    val surface = Surface()
}

package com.github.kr328.clash.v2board.presentation.ui.common

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView

// Creates the selectable TextView that hosts clickable rich text.
class RichTextViewFactory(@JvmField val linkColor: Int, @JvmField val textColor: Int) : Function1<Context, TextView> {
    override fun invoke(context: Context): TextView {
        val view = TextView(context)
        view.setTextIsSelectable(true)
        // Without LinkMovementMethod, taps on links do nothing. It is set after setTextIsSelectable,
        // which replaces the movement method with its own.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setLinkTextColor(linkColor)
        view.setTextColor(textColor)
        // Clearing the background lets the surrounding Compose surface show through.
        view.background = null
        return view
    }
}

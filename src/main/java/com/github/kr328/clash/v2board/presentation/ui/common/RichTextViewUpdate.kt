/*
 * Fills an existing TextView from the captured HTML text, then applies the text color, link color
 * and font size on each update.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import android.os.Build
import android.text.Html
import android.widget.TextView
import androidx.compose.ui.text.TextStyle
import androidx.core.text.HtmlCompat

// Renders the HTML text into the TextView, keeping line breaks.
class RichTextViewUpdate(@JvmField val text: String, @JvmField val textColor: Int, @JvmField val linkColor: Int, @JvmField val style: TextStyle) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        // HTML collapses raw newlines into spaces, so each newline becomes <br>, and words
        // separated by a newline stay on separate lines.
        val html = text.replace("\n", "<br>")
        view.text = if (Build.VERSION.SDK_INT >= 24) HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY) else Html.fromHtml(html)
        view.setTextColor(textColor)
        view.setLinkTextColor(linkColor)
        view.textSize = style.fontSize.value
    }
}

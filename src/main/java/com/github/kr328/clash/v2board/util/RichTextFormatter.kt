package com.github.kr328.clash.v2board.util

import androidx.core.text.HtmlCompat
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

/**
 * Turns article bodies into plain text for previews. format 3 is Markdown; any other value reads
 * the source as HTML.
 */
object RichTextFormatter {
    fun toPlainText(format: Int, source: String): String {
        val html = if (format == 3) HtmlRenderer.builder().build().render(Parser.builder().build().parse(source)) else source
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
    }
}

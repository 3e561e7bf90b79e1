/*
 * When its restart scope fires, calls TranslatableRichTextContent again with the captured text,
 * modifier, tag, style and color.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import kotlin.ExceptionsKt

// Re-runs TranslatableRichTextContent with the captured arguments when its scope recomposes.
class ClashScreenKtExternalSyntheticLambda6(
    @JvmField val text: String,
    @JvmField val modifier: Modifier,
    @JvmField val tag: String,
    @JvmField val style: TextStyle,
    @JvmField val color: Long,
    @JvmField val changedFlags: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // The lowest bit of the stored flags is set before updateChangedFlags, so 4 becomes 5, and
        // the new call gets a flag word derived from that value.
        val updatedFlags = Updater.updateChangedFlags(changedFlags or 1)
        ExceptionsKt.TranslatableRichTextContent_yrwZFoE(text, modifier, tag, style, color, composer, updatedFlags)
    }
}

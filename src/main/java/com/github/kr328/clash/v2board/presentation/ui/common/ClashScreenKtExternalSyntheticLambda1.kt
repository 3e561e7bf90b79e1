/*
 * Calls ClashRichText again each time its restart scope is invoked, passing the same captured
 * text, modifier, tag, style, color, selection flag and defaults.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import kotlin.ExceptionsKt

// Re-runs ClashRichText with the captured arguments when its scope recomposes.
class ClashScreenKtExternalSyntheticLambda1(
    @JvmField val text: String,
    @JvmField val modifier: Modifier,
    @JvmField val tag: String,
    @JvmField val style: TextStyle,
    @JvmField val color: Long,
    @JvmField val selectable: Boolean,
    @JvmField val changedFlags: Int,
    @JvmField val defaults: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // Bit 0 of the captured flags is set before they are normalized, so stored flags of 6 are
        // passed on as updateChangedFlags(7).
        val updatedFlags = Updater.updateChangedFlags(changedFlags or 1)
        ExceptionsKt.ClashRichText_FHprtrg(text, modifier, tag, style, color, selectable, composer, updatedFlags, defaults)
    }
}

/*
 * Content for an animated switch over a nullable string: null draws RichTextSkeleton, and any
 * other value draws RichTextContent with the captured modifier, style and color.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import kotlin.ExceptionsKt

// Shows a skeleton while the text is not available yet, else the rich text itself.
class ClashScreenKtTranslatableRichTextContent3(
    @JvmField val modifier: Modifier,
    @JvmField val textStyle: TextStyle,
    @JvmField val color: Long,
) : Function4<AnimatedContentScopeImpl, String?, ComposerImpl, Int, Unit> {
    override fun invoke(scope: AnimatedContentScopeImpl, text: String?, composer: ComposerImpl, changed: Int) {
        if (text == null) {
            // Each branch has its own group key, which keeps the skeleton and the text apart when
            // the text changes from null to a value.
            composer.startReplaceGroup(2095032837)
            ExceptionsKt.RichTextSkeleton(modifier, composer, 0)
            composer.end(false)
        } else {
            composer.startReplaceGroup(2095103486)
            // Shifting changed right by 3 and masking with 0xe moves the text argument's bits into
            // RichTextContent's first slot, so 0x30 becomes 6.
            ExceptionsKt.RichTextContent_ww6aTOc(text, modifier, textStyle, color, composer, (changed shr 3) and 0xe)
            composer.end(false)
        }
    }
}

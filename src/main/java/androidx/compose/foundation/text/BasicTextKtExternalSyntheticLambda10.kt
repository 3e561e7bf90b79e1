/*
 * Restarts the composable that lays out annotated text with links and inline content. It captures
 * every argument of one call, and when invoked with a composer it calls
 * BasicTextKt.LayoutWithLinksAndInlineContent_11Od_4g again with the same values.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.text.modifiers.SelectionController
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.`FontFamily$Resolver`
import kotlin.collections.EmptyMap

public final /* synthetic */ class BasicTextKtExternalSyntheticLambda10(
    @JvmField val modifier: Modifier,
    @JvmField val text: AnnotatedString,
    @JvmField val onTextLayout: Function1<*, *>,
    @JvmField val softWrap: Boolean,
    @JvmField val inlineContent: EmptyMap,
    @JvmField val style: TextStyle,
    @JvmField val overflow: Int,
    @JvmField val enabled: Boolean,
    @JvmField val maxLines: Int,
    @JvmField val minLines: Int,
    @JvmField val fontFamilyResolver: `FontFamily$Resolver`,
    @JvmField val selectionController: SelectionController,
    @JvmField val onPositioned: Function1<*, *>,
    @JvmField val changed: Int,
    @JvmField val changed1: Int
) : Function2<Any?, Any?, Any?> {
    public override operator fun invoke(composer: Any?, flags: Any?): Any? {
        // The first argument must be a ComposerImpl; any other composer type fails this cast.
        val impl: ComposerImpl = composer as ComposerImpl
        // The second invoke argument is ignored. Both stored changed masks pass through
        // Updater.updateChangedFlags, the first with its lowest bit set beforehand.
        BasicTextKt.LayoutWithLinksAndInlineContent_11Od_4g(this.modifier, this.text, this.onTextLayout, this.softWrap, this.inlineContent, this.style, this.overflow, this.enabled, this.maxLines, this.minLines, this.fontFamilyResolver, this.selectionController, this.onPositioned, impl, Updater.updateChangedFlags(this.changed or 1), Updater.updateChangedFlags(this.changed1))
        return Unit
    }
}

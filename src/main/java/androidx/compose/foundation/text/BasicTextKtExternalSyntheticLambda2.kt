/*
 * Restarts BasicText for an AnnotatedString: each invoke replays the captured arguments into
 * BasicTextKt.BasicText_CL7eQgs with the supplied composer.
 */
package androidx.compose.foundation.text

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import kotlin.collections.EmptyMap

/**
 * inlineContent is typed as EmptyMap, so an instance can only carry an empty inline content map.
 */
public final /* synthetic */ class BasicTextKtExternalSyntheticLambda2(
    @JvmField val text: AnnotatedString,
    @JvmField val modifier: Modifier,
    @JvmField val style: TextStyle,
    @JvmField val onTextLayout: Function1<*, *>,
    @JvmField val overflow: Int,
    @JvmField val softWrap: Boolean,
    @JvmField val maxLines: Int,
    @JvmField val minLines: Int,
    @JvmField val inlineContent: EmptyMap,
    @JvmField val changed: Int,
    @JvmField val changed1: Int
) : Function2<Any?, Any?, Any?> {
    public override operator fun invoke(composer: Any?, flags: Any?): Any? {
        val impl: ComposerImpl = composer as ComposerImpl
        // Both changed masks go through Updater.updateChangedFlags, the first with its lowest bit
        // set; the second invoke argument is unused.
        BasicTextKt.BasicText_CL7eQgs(this.text, this.modifier, this.style, this.onTextLayout, this.overflow, this.softWrap, this.maxLines, this.minLines, this.inlineContent, impl, Updater.updateChangedFlags(this.changed or 1), Updater.updateChangedFlags(this.changed1))
        return Unit
    }
}

/*
 * Restarts BasicText for a plain String: it keeps the arguments of one call and replays them into
 * BasicTextKt.BasicText_RWo7tUw with the composer it is given.
 */
package androidx.compose.foundation.text

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

public final /* synthetic */ class BasicTextKtExternalSyntheticLambda12(
    @JvmField val text: String,
    @JvmField val modifier: Modifier,
    @JvmField val style: TextStyle,
    @JvmField val overflow: Int,
    @JvmField val softWrap: Boolean,
    @JvmField val maxLines: Int,
    @JvmField val minLines: Int,
    @JvmField val changed: Int,
    @JvmField val changed1: Int
) : Function2<Any?, Any?, Any?> {
    public override operator fun invoke(composer: Any?, flags: Any?): Any? {
        val impl: ComposerImpl = composer as ComposerImpl
        // Unlike the first mask, changed1 is forwarded as stored without updateChangedFlags, and
        // the flags argument is unused.
        BasicTextKt.BasicText_RWo7tUw(this.text, this.modifier, this.style, this.overflow, this.softWrap, this.maxLines, this.minLines, impl, Updater.updateChangedFlags(this.changed or 1), this.changed1)
        return Unit
    }
}

/*
 * Stores every argument of one ClashCard call and replays them when invoked with a composer, so
 * the same card can be drawn again with the same inputs.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import coil.ImageLoaders
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class ClashCardLambda0(
    val modifier: Modifier,
    val onClick: Function0<Unit>?,
    val elevation: Float,
    val shape: RoundedCornerShape,
    val color: Long,
    val contentPadding: PaddingValuesImpl,
    val enabled: Boolean,
    val content: ComposableLambdaImpl,
    val changed: Int,
    val changed1: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        p1 as ComposerImpl
        // The second invoke argument is unused. changed gets its lowest bit set before
        // Updater.updateChangedFlags, while changed1 passes through unchanged.
        ImageLoaders.ClashCard_cvt1tFE(
            modifier,
            onClick,
            elevation,
            shape,
            color,
            contentPadding,
            enabled,
            content,
            p1,
            Updater.updateChangedFlags(changed or 1),
            changed1,
        )
    }
}

/*
 * Repeats a ClashMetricChip call from the captured value, label, modifier, value color, value
 * style and defaults mask whenever its scope recomposes.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import kotlin.ExceptionsKt

// Re-runs ClashMetricChip with the captured arguments when its scope recomposes.
class ClashScreenKtExternalSyntheticLambda7(
    @JvmField val value: String,
    @JvmField val label: String,
    @JvmField val modifier: Modifier,
    @JvmField val valueColor: Long,
    @JvmField val valueStyle: TextStyle,
    @JvmField val changedFlags: Int,
    @JvmField val defaults: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // Only changedFlags is changed: 1 is or-ed in before updateChangedFlags, so 0 becomes 1.
        // The defaults mask is passed on as it is.
        val updatedFlags = Updater.updateChangedFlags(changedFlags or 1)
        ExceptionsKt.ClashMetricChip_uDo3WH8(value, label, modifier, valueColor, valueStyle, composer, updatedFlags, defaults)
    }
}

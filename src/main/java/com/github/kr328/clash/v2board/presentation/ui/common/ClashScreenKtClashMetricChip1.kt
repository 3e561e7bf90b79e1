/*
 * Draws a metric chip's body: a Column padded by 12 on every side and centered horizontally,
 * holding the value as bold text in the given color and style, then the label in bodySmall at 70%
 * alpha of onSurfaceVariant. The composer either skips the whole group, or emits the column's
 * layout node, configures it, and closes it after the two texts, which become its children.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

// Chip content: a bold value above a dimmed label, centered in a padded column.
class ClashScreenKtClashMetricChip1(
    @JvmField val value: String,
    @JvmField val valueColor: Long,
    @JvmField val valueStyle: TextStyle,
    @JvmField val label: String,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // The composer skips only when the low two bits of changed equal 2 and it reports
        // skipping. With changed 6, 6 and 3 is 2, so skipping is possible; with changed 3 the
        // result is 3 and the chip is drawn again.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = SpacerKt.padding_3ABfNKs(Modifier, 12f)
            val horizontal = Alignment.CenterHorizontally
            val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontal, composer, 48)
            val compositeKeyHashCode = composer.compositeKeyHashCode
            // Folds the 64-bit key hash into an Int by xoring its high half onto its low half, so
            // 0x100000002 becomes 3.
            val keyHash = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
            val localMap = composer.currentCompositionLocalScope()
            val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
            val constructor = ComposeUiNode.Constructor
            // The node must be opened before the updaters, because they write into the node that
            // was just created or reused; end(true) closes it after the texts.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater.init_impl(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
            val weight = FontWeight.Bold
            TextKt.Text_Nvy7gAk(value, null, valueColor, 0L, weight, 0L, null, 0L, 0, false, 0, 0, valueStyle, composer,
                1572864, 0, 131002)
            val bodySmall = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
            val labelColor = Color.`copy_wmQWz5c$default`(0.7f,
                (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant)
            TextKt.Text_Nvy7gAk(label, null, labelColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066)
            composer.end(true)
        }
    }
}

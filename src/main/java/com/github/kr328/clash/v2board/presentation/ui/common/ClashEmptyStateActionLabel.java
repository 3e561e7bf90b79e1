/*
 * Draws an empty-state action label as a Compose lambda with three arguments, where only the
 * second, the composer, and the third, the changed flags, are read. The kind fixed at construction
 * picks the styling. Kind 0 draws the label with all text defaults. Any other kind reads
 * titleMedium from the current typography and primary from the current colour scheme, and draws
 * the label bold with that style and colour.
 */
package com.github.kr328.clash.v2board.presentation.ui.common;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ClashEmptyStateActionLabel implements Function3 {
    /** 0: plain label in a row; otherwise a bold primary-coloured label in a lazy list item. */
    public final int kind;
    public final String actionLabel;

    public ClashEmptyStateActionLabel(String str, int i) {
        this.kind = i;
        this.actionLabel = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        ComposerImpl composer = (ComposerImpl) obj2;
        // When the flags masked with 17 equal exactly 16 and the composer allows skipping, nothing
        // is emitted and the group's earlier output is kept. For example, 16 skips, while 17 or 0
        // redraws the label.
        if ((((Number) obj3).intValue() & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            switch (kind) {
                case 0:
                    TextKt.Text_Nvy7gAk(this.actionLabel, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (TextStyle) null, composer, 0, 0, 262142);
                    break;
                default:
                    // These values are read through the composer on every run, so the label
                    // follows the theme that is current at the call site.
                    TextStyle titleMedium = ((Typography) composer.consume(TypographyKt.LocalTypography)).titleMedium;
                    FontWeight weight = FontWeight.Bold;
                    long primary = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).primary;
                    TextKt.Text_Nvy7gAk(this.actionLabel, null, primary, 0L, weight, 0L, null, 0L, 0, false, 0, 0, titleMedium, composer, 1572864, 0, 131002);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}

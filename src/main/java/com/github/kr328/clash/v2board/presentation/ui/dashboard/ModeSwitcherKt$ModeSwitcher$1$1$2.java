/*
 * Renders one mode label as text. The instance is built with a string resource id, resolves that
 * id to text through the composer and draws it in the theme's labelMedium style. When the changed
 * flags and the composer allow, it skips and keeps the earlier output.
 */
package com.github.kr328.clash.v2board.presentation.ui.dashboard;

import androidx.compose.material3.TextKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.os.HandlerCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModeSwitcherKt$ModeSwitcher$1$1$2 implements Function2 {
    /**
     * The resource id captured at construction is the only per-instance state, so each instance
     * shows exactly one label.
     */
    public final /* synthetic */ int $labelResId;

    public ModeSwitcherKt$ModeSwitcher$1$1$2(int i) {
        this.$labelResId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composerImpl = (ComposerImpl) obj;
        // Skip recomposition when nothing changed
        if ((((Number) obj2).intValue() & 3) == 2) {
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // The style is read through consume of LocalTypography, so labelMedium follows whatever
        // typography the enclosing theme provides.
        TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(this.$labelResId, composerImpl), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composerImpl.consume(TypographyKt.LocalTypography)).labelMedium, composerImpl, 0, 0, 131070);
        return Unit.INSTANCE;
    }
}

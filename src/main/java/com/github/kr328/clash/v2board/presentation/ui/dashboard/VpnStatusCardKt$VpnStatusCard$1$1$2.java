/*
 * Draws the face of the card's toggle button: a 48 dp surface whose 24 dp corner radius is half
 * its size, which makes it a circle. While running it is filled with the status color; otherwise
 * it uses the theme's primary color. Its content is a remembered composable lambda built from
 * SegmentedButtonKt$SegmentedButton$4 with the running flag. The enclosing card passes the status
 * color before the running flag, and the constructor stores them in that order.
 */
package com.github.kr328.clash.v2board.presentation.ui.dashboard;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.SegmentedButtonKt$SegmentedButton$4;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.Thread_jvmKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VpnStatusCardKt$VpnStatusCard$1$1$2 implements Function2 {
    public final boolean $isRunning;
    public final long $statusColor;

    public VpnStatusCardKt$VpnStatusCard$1$1$2(long j, boolean z) {
        this.$isRunning = z;
        this.$statusColor = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        // Skips only when the low two flag bits equal exactly 2 and the composer allows skipping.
        // For example, flags 6 give 6 & 3 = 2 and skip, while flags 7 give 3 and redraw.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier m1341size3ABfNKs = SizeKt.size_3ABfNKs(Modifier$Companion.$$INSTANCE, 48);
            RoundedCornerShape roundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(24);
            // The color read sits in its own replace group. The LocalColorScheme consume happens
            // only when not running, so its slot changes with the state.
            composer.startReplaceGroup(1773428085);
            boolean isRunning = this.$isRunning;
            long primary = isRunning ? this.$statusColor : ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).primary;
            composer.end(false);
            SurfaceKt.Surface_T9BRK9s(m1341size3ABfNKs, roundedCornerShape, primary, 0L, 0.0f, 0.0f, Thread_jvmKt.rememberComposableLambda(456830203, new SegmentedButtonKt$SegmentedButton$4(1, isRunning), composer), composer, 12582918, 120);
        }
        return Unit.INSTANCE;
    }
}

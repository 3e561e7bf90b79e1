package com.github.kr328.clash.v2board.presentation.ui.common;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Semantic colours read from the current Material colour scheme, so they follow the active theme.
 */
public abstract class ClashPalette {
    static { ColorKt.Color(4294286859L); ColorKt.Color(4294898631L); }

    /**
     * Danger is the scheme's error colour. It reads a composition local, so call it only during
     * composition.
     */
    public static long getDanger(ComposerImpl composer) {
        composer.startReplaceGroup(1946632875);
        long error = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).error;
        composer.end(false);
        return error;
    }

    /**
     * Success is the scheme's tertiary colour.
     */
    public static long getSuccess(ComposerImpl composer) {
        composer.startReplaceGroup(-1457950031);
        long tertiary = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).tertiary;
        composer.end(false);
        return tertiary;
    }
}

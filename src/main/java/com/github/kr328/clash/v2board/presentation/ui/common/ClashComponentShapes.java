package com.github.kr328.clash.v2board.presentation.ui.common;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

/**
 * Shared corner shapes, built once when the class loads. Radii are 16 for large cards, 12 for
 * medium, and 8 for subtle cards, text fields and small. Full is a circle.
 */
public abstract class ClashComponentShapes {
    public static final RoundedCornerShape CardLarge;

    public static final RoundedCornerShape CardSubtle;

    /** Text-field shells. */
    public static final RoundedCornerShape TextField;

    public static final RoundedCornerShape small;

    public static final RoundedCornerShape medium;

    public static final RoundedCornerShape Full;

    static {
        CardLarge = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16);
        CardSubtle = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8);
        TextField = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8);
        small = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8);
        medium = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12);
        Full = RoundedCornerShapeKt.CircleShape;
    }
}

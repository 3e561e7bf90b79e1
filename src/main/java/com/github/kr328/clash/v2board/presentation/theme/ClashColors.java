/*
 * Defines theme colors as static long constants, each holding the packed value that ColorKt.Color
 * returns for an ARGB long literal. Primary, secondary and background each come in a light and a
 * dark variant, while the dark surface and the error color stand alone.
 */
package com.github.kr328.clash.v2board.presentation.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Clash 主题颜色定义
 */
public abstract class ClashColors {

    // 主色调 - 科技蓝
    public static final long PrimaryLight = ColorKt.Color(4280173430L);
    public static final long PrimaryDark = ColorKt.Color(4279858898L);

    // 次要色 - 清爽绿
    public static final long SecondaryLight = ColorKt.Color(4279080072L);
    public static final long SecondaryDark = ColorKt.Color(4279548070L);

    // 背景色
    public static final long BackgroundLight = ColorKt.Color(4294507260L);
    public static final long BackgroundDark = ColorKt.Color(4279179050L);
    public static final long SurfaceDark = ColorKt.Color(4280166715L);

    // 状态色
    public static final long Error;

    static {
        // 未被使用的颜色
        ColorKt.Color(4284773515L);
        // Error is final and is assigned only here, in the static initializer.
        Error = ColorKt.Color(4292617766L);
    }
}

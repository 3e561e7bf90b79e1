package com.github.kr328.clash.v2board.presentation.theme;

/**
 * 组件高度配置
 */
public abstract class ClashComponentElevation {

    /**
     * Plain floats with no unit attached; CardHover doubles Card, 2 to 4.
     */
    public static final float Card = 2;
    public static final float CardHover = 4;
}

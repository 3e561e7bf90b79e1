package com.github.kr328.clash.v2board.presentation.theme;

import androidx.compose.ui.unit.Dp;

/**
 * 间距系统
 * 为所有设备（手机和平板）统一设计
 */

public final class ClashSpacing {
    // Base spacing unit (4dp)
    public final float xxs;
    public final float xs;
    public final float sm;
    public final float md;
    public final float lg;
    public final float xl;
    public final float xxl;

    // Card spacing
    public final float cardPadding;
    public final float cardSpacing;

    // Section spacing
    public final float sectionSpacing;

    // List item spacing
    public final float listItemSpacing;

    // Screen spacing
    public final float horizontalPadding;
    public final float verticalPadding;

    // Component heights
    public final float cardMinHeight;
    public final float listItemMinHeight;

    // Button heights
    public final float buttonHeight;
    public final float buttonHeightSmall;

    // Icon sizes
    public final float iconSize;
    public final float iconSizeSmall;
    public final float iconSizeLarge;

    // Avatar sizes
    public final float avatarSize;
    public final float avatarSizeLarge;

    // App-specific
    public final float logoSize;
    public final float textFieldHeight;

    public final float textFieldPadding;
    public final float dividerHeight;
    public final float bottomBarHeight;
    public final float topBarHeight;
    public final float chartHeight;

    // Content width limits for tablets
    public final float dialogMaxWidth;
    public final float tabletBreakpoint;
    public final float tabletContentMaxWidth;
    public final float tabletListMaxWidth;
    public final float tabletFormMaxWidth;
    public final float tabletColumnSpacing;

    // Chip/Tag spacing
    public final float chipSpacing;

    /**
     * All fields but dialogMaxWidth are fixed here, so instances differ only in that width. Only
     * bit 30 of defaultsMask is read; other bits have no effect.
     */
    public ClashSpacing(int defaultsMask, float dialogMaxWidth) {
        // Bit 30 set: dialogMaxWidth takes its default value
        if ((defaultsMask & 0x40000000) != 0) {
            // The passed width is dropped: mask 0x40000000 with 500 still stores 320, while mask 0
            // keeps 500.
            dialogMaxWidth = 320;
        }
        // Values are dp. The scale from xxs to xxl stays on the 4dp base: 4, 8, 12, 16, 24, 32,
        // 48.
        this.xxs = 4;
        this.xs = 8;
        this.sm = 12;
        this.md = 16;
        this.lg = 24;
        this.xl = 32;
        this.xxl = 48;
        this.cardPadding = 16;
        this.cardSpacing = 12;
        this.sectionSpacing = 28;
        this.listItemSpacing = 12;
        this.horizontalPadding = 16;
        this.verticalPadding = 16;
        // chipSpacing is set here, out of declaration order; hashCode, equals and toString follow
        // this same order.
        this.chipSpacing = 8;
        this.cardMinHeight = 160;
        this.listItemMinHeight = 75;
        this.buttonHeight = 56;
        this.buttonHeightSmall = 44;
        this.iconSize = 24;
        this.iconSizeSmall = 20;
        this.iconSizeLarge = 32;
        this.avatarSize = 40;
        this.avatarSizeLarge = 64;
        this.logoSize = 80;
        this.textFieldHeight = 56;
        this.textFieldPadding = 16;
        this.dividerHeight = 1;
        this.bottomBarHeight = 72;
        this.topBarHeight = 64;
        this.chartHeight = 200;
        // Stored as given or as 320; there is no range check, so zero or negative widths are kept.
        this.dialogMaxWidth = dialogMaxWidth;
        // tabletBreakpoint and tabletContentMaxWidth are both 600; changing one does not move the
        // other.
        this.tabletBreakpoint = 600;
        this.tabletContentMaxWidth = 600;
        this.tabletListMaxWidth = 800;
        this.tabletFormMaxWidth = 450;
        this.tabletColumnSpacing = 24;
    }

    /**
     * Mixes every field with the 31 multiplier, in the same order as equals, so equal instances
     * hash alike. Since only dialogMaxWidth can vary, it alone changes the result.
     */
    public int hashCode() {
        // floatToIntBits folds all NaNs into one value and separates 0.0 from -0.0; equality must
        // agree for the hash contract to hold.
        int result = Float.floatToIntBits(this.xxs);
        result = result * 31 + Float.floatToIntBits(this.xs);
        result = result * 31 + Float.floatToIntBits(this.sm);
        result = result * 31 + Float.floatToIntBits(this.md);
        result = result * 31 + Float.floatToIntBits(this.lg);
        result = result * 31 + Float.floatToIntBits(this.xl);
        result = result * 31 + Float.floatToIntBits(this.xxl);
        result = result * 31 + Float.floatToIntBits(this.cardPadding);
        result = result * 31 + Float.floatToIntBits(this.cardSpacing);
        result = result * 31 + Float.floatToIntBits(this.sectionSpacing);
        result = result * 31 + Float.floatToIntBits(this.listItemSpacing);
        result = result * 31 + Float.floatToIntBits(this.horizontalPadding);
        result = result * 31 + Float.floatToIntBits(this.verticalPadding);
        result = result * 31 + Float.floatToIntBits(this.chipSpacing);
        result = result * 31 + Float.floatToIntBits(this.cardMinHeight);
        result = result * 31 + Float.floatToIntBits(this.listItemMinHeight);
        result = result * 31 + Float.floatToIntBits(this.buttonHeight);
        result = result * 31 + Float.floatToIntBits(this.buttonHeightSmall);
        result = result * 31 + Float.floatToIntBits(this.iconSize);
        result = result * 31 + Float.floatToIntBits(this.iconSizeSmall);
        result = result * 31 + Float.floatToIntBits(this.iconSizeLarge);
        result = result * 31 + Float.floatToIntBits(this.avatarSize);
        result = result * 31 + Float.floatToIntBits(this.avatarSizeLarge);
        result = result * 31 + Float.floatToIntBits(this.logoSize);
        result = result * 31 + Float.floatToIntBits(this.textFieldHeight);
        result = result * 31 + Float.floatToIntBits(this.textFieldPadding);
        result = result * 31 + Float.floatToIntBits(this.dividerHeight);
        result = result * 31 + Float.floatToIntBits(this.bottomBarHeight);
        result = result * 31 + Float.floatToIntBits(this.topBarHeight);
        result = result * 31 + Float.floatToIntBits(this.chartHeight);
        result = result * 31 + Float.floatToIntBits(this.dialogMaxWidth);
        result = result * 31 + Float.floatToIntBits(this.tabletBreakpoint);
        result = result * 31 + Float.floatToIntBits(this.tabletContentMaxWidth);
        result = result * 31 + Float.floatToIntBits(this.tabletListMaxWidth);
        result = result * 31 + Float.floatToIntBits(this.tabletFormMaxWidth);
        result = result * 31 + Float.floatToIntBits(this.tabletColumnSpacing);
        return result;
    }

    /**
     * Each value goes through Dp formatting, so the output shows dp units rather than bare floats.
     */
    public String toString() {
        return "ClashSpacing(" +
                "xxs=" + Dp.toString_impl(this.xxs) +
                ", xs=" + Dp.toString_impl(this.xs) +
                ", sm=" + Dp.toString_impl(this.sm) +
                ", md=" + Dp.toString_impl(this.md) +
                ", lg=" + Dp.toString_impl(this.lg) +
                ", xl=" + Dp.toString_impl(this.xl) +
                ", xxl=" + Dp.toString_impl(this.xxl) +
                ", cardPadding=" + Dp.toString_impl(this.cardPadding) +
                ", cardSpacing=" + Dp.toString_impl(this.cardSpacing) +
                ", sectionSpacing=" + Dp.toString_impl(this.sectionSpacing) +
                ", listItemSpacing=" + Dp.toString_impl(this.listItemSpacing) +
                ", horizontalPadding=" + Dp.toString_impl(this.horizontalPadding) +
                ", verticalPadding=" + Dp.toString_impl(this.verticalPadding) +
                ", chipSpacing=" + Dp.toString_impl(this.chipSpacing) +
                ", cardMinHeight=" + Dp.toString_impl(this.cardMinHeight) +
                ", listItemMinHeight=" + Dp.toString_impl(this.listItemMinHeight) +
                ", buttonHeight=" + Dp.toString_impl(this.buttonHeight) +
                ", buttonHeightSmall=" + Dp.toString_impl(this.buttonHeightSmall) +
                ", iconSize=" + Dp.toString_impl(this.iconSize) +
                ", iconSizeSmall=" + Dp.toString_impl(this.iconSizeSmall) +
                ", iconSizeLarge=" + Dp.toString_impl(this.iconSizeLarge) +
                ", avatarSize=" + Dp.toString_impl(this.avatarSize) +
                ", avatarSizeLarge=" + Dp.toString_impl(this.avatarSizeLarge) +
                ", logoSize=" + Dp.toString_impl(this.logoSize) +
                ", textFieldHeight=" + Dp.toString_impl(this.textFieldHeight) +
                ", textFieldPadding=" + Dp.toString_impl(this.textFieldPadding) +
                ", dividerHeight=" + Dp.toString_impl(this.dividerHeight) +
                ", bottomBarHeight=" + Dp.toString_impl(this.bottomBarHeight) +
                ", topBarHeight=" + Dp.toString_impl(this.topBarHeight) +
                ", chartHeight=" + Dp.toString_impl(this.chartHeight) +
                ", dialogMaxWidth=" + Dp.toString_impl(this.dialogMaxWidth) +
                ", tabletBreakpoint=" + Dp.toString_impl(this.tabletBreakpoint) +
                ", tabletContentMaxWidth=" + Dp.toString_impl(this.tabletContentMaxWidth) +
                ", tabletListMaxWidth=" + Dp.toString_impl(this.tabletListMaxWidth) +
                ", tabletFormMaxWidth=" + Dp.toString_impl(this.tabletFormMaxWidth) +
                ", tabletColumnSpacing=" + Dp.toString_impl(this.tabletColumnSpacing) +
                ")";
    }

    /**
     * Compares every field as Dp values; a new field must be added here, in hashCode and in
     * toString together.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClashSpacing)) return false;
        ClashSpacing that = (ClashSpacing) other;
        // that and spacing name the same object; the checks below read it through spacing.
        ClashSpacing spacing = that;
        // Any field mismatch returns false at once; later fields are not compared.
        if (!Dp.equals_impl0(this.xxs, spacing.xxs)) return false;
        if (!Dp.equals_impl0(this.xs, spacing.xs)) return false;
        if (!Dp.equals_impl0(this.sm, spacing.sm)) return false;
        if (!Dp.equals_impl0(this.md, spacing.md)) return false;
        if (!Dp.equals_impl0(this.lg, spacing.lg)) return false;
        if (!Dp.equals_impl0(this.xl, spacing.xl)) return false;
        if (!Dp.equals_impl0(this.xxl, spacing.xxl)) return false;
        if (!Dp.equals_impl0(this.cardPadding, spacing.cardPadding)) return false;
        if (!Dp.equals_impl0(this.cardSpacing, spacing.cardSpacing)) return false;
        if (!Dp.equals_impl0(this.sectionSpacing, spacing.sectionSpacing)) return false;
        if (!Dp.equals_impl0(this.listItemSpacing, spacing.listItemSpacing)) return false;
        if (!Dp.equals_impl0(this.horizontalPadding, spacing.horizontalPadding)) return false;
        if (!Dp.equals_impl0(this.verticalPadding, spacing.verticalPadding)) return false;
        if (!Dp.equals_impl0(this.chipSpacing, spacing.chipSpacing)) return false;
        if (!Dp.equals_impl0(this.cardMinHeight, spacing.cardMinHeight)) return false;
        if (!Dp.equals_impl0(this.listItemMinHeight, spacing.listItemMinHeight)) return false;
        if (!Dp.equals_impl0(this.buttonHeight, spacing.buttonHeight)) return false;
        if (!Dp.equals_impl0(this.buttonHeightSmall, spacing.buttonHeightSmall)) return false;
        if (!Dp.equals_impl0(this.iconSize, spacing.iconSize)) return false;
        if (!Dp.equals_impl0(this.iconSizeSmall, spacing.iconSizeSmall)) return false;
        if (!Dp.equals_impl0(this.iconSizeLarge, spacing.iconSizeLarge)) return false;
        if (!Dp.equals_impl0(this.avatarSize, spacing.avatarSize)) return false;
        if (!Dp.equals_impl0(this.avatarSizeLarge, spacing.avatarSizeLarge)) return false;
        if (!Dp.equals_impl0(this.logoSize, spacing.logoSize)) return false;
        if (!Dp.equals_impl0(this.textFieldHeight, spacing.textFieldHeight)) return false;
        if (!Dp.equals_impl0(this.textFieldPadding, spacing.textFieldPadding)) return false;
        if (!Dp.equals_impl0(this.dividerHeight, spacing.dividerHeight)) return false;
        if (!Dp.equals_impl0(this.bottomBarHeight, spacing.bottomBarHeight)) return false;
        if (!Dp.equals_impl0(this.topBarHeight, spacing.topBarHeight)) return false;
        if (!Dp.equals_impl0(this.chartHeight, spacing.chartHeight)) return false;
        if (!Dp.equals_impl0(this.dialogMaxWidth, spacing.dialogMaxWidth)) return false;
        if (!Dp.equals_impl0(this.tabletBreakpoint, spacing.tabletBreakpoint)) return false;
        if (!Dp.equals_impl0(this.tabletContentMaxWidth, spacing.tabletContentMaxWidth)) return false;
        if (!Dp.equals_impl0(this.tabletListMaxWidth, spacing.tabletListMaxWidth)) return false;
        if (!Dp.equals_impl0(this.tabletFormMaxWidth, spacing.tabletFormMaxWidth)) return false;
        if (!Dp.equals_impl0(this.tabletColumnSpacing, spacing.tabletColumnSpacing)) return false;
        return true;
    }
}

/*
 * Holds one fixed set of Compose Dp sizes for spacing, component heights, icons and tablet width
 * limits, with a hand-written equals, hashCode and toString over every field. The constructor sets
 * every value except dialogMaxWidth to a constant. dialogMaxWidth comes from the caller unless bit
 * 30 of defaultsMask is set, in which case it becomes 320 dp. The no-argument constructor sets
 * that bit, so every instance built through it equals every other and hashes the same. The fields
 * are vals, so an instance never changes after construction.
 */
package com.github.kr328.clash.v2board.presentation.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 间距系统
 * 为所有设备（手机和平板）统一设计
 */

class ClashSpacing {
    // Base spacing unit (4dp)
    val xxs: Dp
    /**
     * xs up to xxl are set to 8, 12, 16, 24, 32 and 48 dp in the constructor, so counting up from
     * the 4 dp of xxs the steps grow by 4, 4, 4, 8, 8 and 16.
     */
    val xs: Dp
    val sm: Dp
    val md: Dp
    val lg: Dp
    val xl: Dp
    val xxl: Dp

    // Card spacing
    val cardPadding: Dp
    /**
     * cardPadding is 16 dp and cardSpacing 12 dp, the same values as md and sm, but they are
     * separate fields, so changing one does not move the other.
     */
    val cardSpacing: Dp

    // Section spacing
    val sectionSpacing: Dp

    // List item spacing
    val listItemSpacing: Dp

    // Screen spacing
    val horizontalPadding: Dp
    /**
     * Both screen paddings are 16 dp. sectionSpacing above is 28 dp and listItemSpacing is 12 dp.
     */
    val verticalPadding: Dp

    // Component heights
    val cardMinHeight: Dp
    /**
     * cardMinHeight is set to 160 dp and listItemMinHeight to 75 dp.
     */
    val listItemMinHeight: Dp

    // Button heights
    val buttonHeight: Dp
    /**
     * buttonHeight is 56 dp, the same as textFieldHeight, and buttonHeightSmall is 44 dp.
     */
    val buttonHeightSmall: Dp

    // Icon sizes
    val iconSize: Dp
    val iconSizeSmall: Dp
    /**
     * Icon sizes are 20, 24 and 32 dp for small, default and large.
     */
    val iconSizeLarge: Dp

    // Avatar sizes
    val avatarSize: Dp
    /**
     * Avatars are 40 dp and 64 dp, and logoSize below is 80 dp.
     */
    val avatarSizeLarge: Dp

    // App-specific
    val logoSize: Dp
    val textFieldHeight: Dp

    val textFieldPadding: Dp
    val dividerHeight: Dp
    val bottomBarHeight: Dp
    val topBarHeight: Dp
    /**
     * The remaining app values are 16 dp of text field padding, 1 dp dividers, a 72 dp bottom bar,
     * a 64 dp top bar and a 200 dp chart.
     */
    val chartHeight: Dp

    // Content width limits for tablets
    val dialogMaxWidth: Dp
    /**
     * The tablet values are fixed: a 600 dp breakpoint and content width, 800 dp for lists, 450 dp
     * for forms and 24 dp between columns.
     */
    val tabletBreakpoint: Dp
    val tabletContentMaxWidth: Dp
    val tabletListMaxWidth: Dp
    val tabletFormMaxWidth: Dp
    val tabletColumnSpacing: Dp

    // Chip/Tag spacing
    val chipSpacing: Dp

    /**
     * Passes a mask with bit 30 set, so the 320.dp argument is replaced anyway and dialogMaxWidth
     * ends up as 320 dp.
     */
    constructor() : this(0x40000000, 320.dp)

    /**
     * defaultsMask is tested only at bit 30, and its other bits have no effect. Example:
     * (0x40000000, 500.dp) yields a dialogMaxWidth of 320 dp, while (0, 500.dp) keeps 500 dp.
     */
    constructor(defaultsMask: Int, dialogMaxWidth: Dp) {
        // A local var shadows the parameter so it can be replaced before the field is assigned at
        // the end.
        var dialogMaxWidth = dialogMaxWidth
        // Bit 30 set: dialogMaxWidth takes its default value
        if ((defaultsMask and 0x40000000) != 0) {
            dialogMaxWidth = 320.dp
        }
        // The fields have no initializers and this constructor does not delegate, so each val must
        // be assigned exactly once in this body. The order of these assignments does not change
        // any value.
        this.xxs = 4.dp
        this.xs = 8.dp
        this.sm = 12.dp
        this.md = 16.dp
        this.lg = 24.dp
        this.xl = 32.dp
        this.xxl = 48.dp
        this.cardPadding = 16.dp
        this.cardSpacing = 12.dp
        this.sectionSpacing = 28.dp
        this.listItemSpacing = 12.dp
        this.horizontalPadding = 16.dp
        this.verticalPadding = 16.dp
        this.chipSpacing = 8.dp
        this.cardMinHeight = 160.dp
        this.listItemMinHeight = 75.dp
        this.buttonHeight = 56.dp
        this.buttonHeightSmall = 44.dp
        this.iconSize = 24.dp
        this.iconSizeSmall = 20.dp
        this.iconSizeLarge = 32.dp
        this.avatarSize = 40.dp
        this.avatarSizeLarge = 64.dp
        this.logoSize = 80.dp
        this.textFieldHeight = 56.dp
        this.textFieldPadding = 16.dp
        this.dividerHeight = 1.dp
        this.bottomBarHeight = 72.dp
        this.topBarHeight = 64.dp
        this.chartHeight = 200.dp
        // Assigned from the local, which by now holds either the caller's width or 320 dp.
        this.dialogMaxWidth = dialogMaxWidth
        this.tabletBreakpoint = 600.dp
        this.tabletContentMaxWidth = 600.dp
        this.tabletListMaxWidth = 800.dp
        this.tabletFormMaxWidth = 450.dp
        this.tabletColumnSpacing = 24.dp
    }

    /**
     * Turns each Dp's float into its raw bits with floatToIntBits and folds them in as result * 31
     * + bits, in a fixed field order. Reordering these lines therefore changes hash values but not
     * equality. Example: an xxs of 4 dp starts result at 0x40800000, and the next line multiplies
     * that by 31 and adds the bits of 8f, with Int overflow wrapping silently. It reads the same
     * 36 fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = java.lang.Float.floatToIntBits(this.xxs.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.xs.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.sm.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.md.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.lg.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.xl.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.xxl.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.cardPadding.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.cardSpacing.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.sectionSpacing.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.listItemSpacing.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.horizontalPadding.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.verticalPadding.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.chipSpacing.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.cardMinHeight.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.listItemMinHeight.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.buttonHeight.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.buttonHeightSmall.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.iconSize.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.iconSizeSmall.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.iconSizeLarge.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.avatarSize.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.avatarSizeLarge.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.logoSize.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.textFieldHeight.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.textFieldPadding.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.dividerHeight.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.bottomBarHeight.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.topBarHeight.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.chartHeight.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.dialogMaxWidth.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.tabletBreakpoint.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.tabletContentMaxWidth.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.tabletListMaxWidth.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.tabletFormMaxWidth.value)
        result = result * 31 + java.lang.Float.floatToIntBits(this.tabletColumnSpacing.value)
        return result
    }

    /**
     * Prints every field as name=value in the same order hashCode uses, with each Dp shown by its
     * own toString.
     */
    override fun toString(): String {
        return "ClashSpacing(" +
                "xxs=" + this.xxs.toString() +
                ", xs=" + this.xs.toString() +
                ", sm=" + this.sm.toString() +
                ", md=" + this.md.toString() +
                ", lg=" + this.lg.toString() +
                ", xl=" + this.xl.toString() +
                ", xxl=" + this.xxl.toString() +
                ", cardPadding=" + this.cardPadding.toString() +
                ", cardSpacing=" + this.cardSpacing.toString() +
                ", sectionSpacing=" + this.sectionSpacing.toString() +
                ", listItemSpacing=" + this.listItemSpacing.toString() +
                ", horizontalPadding=" + this.horizontalPadding.toString() +
                ", verticalPadding=" + this.verticalPadding.toString() +
                ", chipSpacing=" + this.chipSpacing.toString() +
                ", cardMinHeight=" + this.cardMinHeight.toString() +
                ", listItemMinHeight=" + this.listItemMinHeight.toString() +
                ", buttonHeight=" + this.buttonHeight.toString() +
                ", buttonHeightSmall=" + this.buttonHeightSmall.toString() +
                ", iconSize=" + this.iconSize.toString() +
                ", iconSizeSmall=" + this.iconSizeSmall.toString() +
                ", iconSizeLarge=" + this.iconSizeLarge.toString() +
                ", avatarSize=" + this.avatarSize.toString() +
                ", avatarSizeLarge=" + this.avatarSizeLarge.toString() +
                ", logoSize=" + this.logoSize.toString() +
                ", textFieldHeight=" + this.textFieldHeight.toString() +
                ", textFieldPadding=" + this.textFieldPadding.toString() +
                ", dividerHeight=" + this.dividerHeight.toString() +
                ", bottomBarHeight=" + this.bottomBarHeight.toString() +
                ", topBarHeight=" + this.topBarHeight.toString() +
                ", chartHeight=" + this.chartHeight.toString() +
                ", dialogMaxWidth=" + this.dialogMaxWidth.toString() +
                ", tabletBreakpoint=" + this.tabletBreakpoint.toString() +
                ", tabletContentMaxWidth=" + this.tabletContentMaxWidth.toString() +
                ", tabletListMaxWidth=" + this.tabletListMaxWidth.toString() +
                ", tabletFormMaxWidth=" + this.tabletFormMaxWidth.toString() +
                ", tabletColumnSpacing=" + this.tabletColumnSpacing.toString() +
                ")"
    }

    /**
     * Identity is checked first as a shortcut. null or any other type fails the is check and
     * returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClashSpacing) return false
        // that and spacing name the same reference, and only spacing is read below.
        val that: ClashSpacing = other
        val spacing = that
        // Compares field by field in the hashCode order and stops at the first Dp that differs.
        // Instances from the no-argument constructor pass every check, while two built with
        // different dialogMaxWidth values fail only at that field.
        if (this.xxs != spacing.xxs) return false
        if (this.xs != spacing.xs) return false
        if (this.sm != spacing.sm) return false
        if (this.md != spacing.md) return false
        if (this.lg != spacing.lg) return false
        if (this.xl != spacing.xl) return false
        if (this.xxl != spacing.xxl) return false
        if (this.cardPadding != spacing.cardPadding) return false
        if (this.cardSpacing != spacing.cardSpacing) return false
        if (this.sectionSpacing != spacing.sectionSpacing) return false
        if (this.listItemSpacing != spacing.listItemSpacing) return false
        if (this.horizontalPadding != spacing.horizontalPadding) return false
        if (this.verticalPadding != spacing.verticalPadding) return false
        if (this.chipSpacing != spacing.chipSpacing) return false
        if (this.cardMinHeight != spacing.cardMinHeight) return false
        if (this.listItemMinHeight != spacing.listItemMinHeight) return false
        if (this.buttonHeight != spacing.buttonHeight) return false
        if (this.buttonHeightSmall != spacing.buttonHeightSmall) return false
        if (this.iconSize != spacing.iconSize) return false
        if (this.iconSizeSmall != spacing.iconSizeSmall) return false
        if (this.iconSizeLarge != spacing.iconSizeLarge) return false
        if (this.avatarSize != spacing.avatarSize) return false
        if (this.avatarSizeLarge != spacing.avatarSizeLarge) return false
        if (this.logoSize != spacing.logoSize) return false
        if (this.textFieldHeight != spacing.textFieldHeight) return false
        if (this.textFieldPadding != spacing.textFieldPadding) return false
        if (this.dividerHeight != spacing.dividerHeight) return false
        if (this.bottomBarHeight != spacing.bottomBarHeight) return false
        if (this.topBarHeight != spacing.topBarHeight) return false
        if (this.chartHeight != spacing.chartHeight) return false
        if (this.dialogMaxWidth != spacing.dialogMaxWidth) return false
        if (this.tabletBreakpoint != spacing.tabletBreakpoint) return false
        if (this.tabletContentMaxWidth != spacing.tabletContentMaxWidth) return false
        if (this.tabletListMaxWidth != spacing.tabletListMaxWidth) return false
        if (this.tabletFormMaxWidth != spacing.tabletFormMaxWidth) return false
        if (this.tabletColumnSpacing != spacing.tabletColumnSpacing) return false
        // Reached only when all 36 fields matched.
        return true
    }
}

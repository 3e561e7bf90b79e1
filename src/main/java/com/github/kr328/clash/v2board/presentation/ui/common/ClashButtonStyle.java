/*
 * Lists the four visual styles a button can take: primary, secondary, text and danger.
 */
package com.github.kr328.clash.v2board.presentation.ui.common;

public enum ClashButtonStyle {
    Primary,

    Secondary,

    Text,

    Danger,
}

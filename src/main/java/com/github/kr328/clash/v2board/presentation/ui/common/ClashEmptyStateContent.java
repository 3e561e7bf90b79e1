/*
 * Keeps every argument of an empty-state call so that the same call can be replayed later by the
 * Compose runtime. The constructor captures the title, modifier, subtitle, detail, hint, action
 * label and action callback, together with two sets of changed flags. On each invoke the first
 * argument is taken as the composer and the second is ignored. The stored values are then
 * forwarded unchanged to DrawableUtils.ClashEmptyState.
 */
package com.github.kr328.clash.v2board.presentation.ui.common;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import coil.util.DrawableUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ClashEmptyStateContent implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final String subtitle;
    public final String detail;
    public final String hint;
    public final String actionLabel;
    public final Function0 action;
    public final int changed;
    public final int changed2;

    public ClashEmptyStateContent(String str, Modifier modifier, String str2, String str3, String str4, String str5, Function0 function0, int i, int i2) {
        this.title = str;
        this.modifier = modifier;
        this.subtitle = str2;
        this.detail = str3;
        this.hint = str4;
        this.actionLabel = str5;
        this.action = function0;
        this.changed = i;
        this.changed2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        ((Integer) obj2).intValue();
        // The lowest bit of the captured flags is set before they are normalised, so 4 becomes 5.
        // The second flag word goes through as it was captured.
        int updateChangedFlags = Updater.updateChangedFlags(this.changed | 1);
        Function0 function0 = this.action;
        DrawableUtils.ClashEmptyState(this.title, this.modifier, this.subtitle, this.detail, this.hint, this.actionLabel, function0, composer, updateChangedFlags, this.changed2);
        return Unit.INSTANCE;
    }
}

/*
 * Replays a SkeletonItem call from coil's ImageLoaders as a Compose lambda, using the modifier,
 * colour and changed flags captured at construction. The second invoke argument is ignored. On
 * each run the lowest bit of the flags is set and the result is normalised before the call.
 */
package com.github.kr328.clash.v2board.presentation.ui.common;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import coil.ImageLoaders;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkeletonItemContent implements Function2 {
    public final Modifier modifier;
    public final long color;
    public final int changed;

    public SkeletonItemContent(Modifier modifier, long j, int i) {
        this.modifier = modifier;
        this.color = j;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        ((Integer) obj2).intValue();
        // For example, captured flags of 6 are passed on as 7 before normalisation.
        int updateChangedFlags = Updater.updateChangedFlags(this.changed | 1);
        ImageLoaders.SkeletonItem_RPmYEkk(this.modifier, this.color, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

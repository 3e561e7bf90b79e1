/*
 * Replays the VPN status card composition. The constructor captures the card's running flag, node
 * name, subtitle, packed traffic value, toggle callback and modifier. Each invoke casts the first
 * argument to the composer and calls ResultKt.VpnStatusCard again with exactly those captured
 * values. The second invoke argument is not read.
 */
package com.github.kr328.clash.v2board.presentation.ui.dashboard;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier$Companion;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VpnStatusCardKt$$ExternalSyntheticLambda0 implements Function2 {
    public final boolean $isRunning;
    public final String $currentNodeName;
    public final String $subtitle;
    public final long $trafficTotal;
    public final Function0 $onToggle;
    public final Modifier$Companion $modifier;

    public VpnStatusCardKt$$ExternalSyntheticLambda0(boolean z, String str, String str2, long j, Function0 function0, Modifier$Companion modifier, int i) {
        this.$isRunning = z;
        this.$currentNodeName = str;
        this.$subtitle = str2;
        this.$trafficTotal = j;
        this.$onToggle = function0;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        // The changed-flags value comes only from the constant 1 passed through
        // Updater.updateChangedFlags, not from any captured state.
        int updateChangedFlags = Updater.updateChangedFlags(1);
        ResultKt.VpnStatusCard(this.$isRunning, this.$currentNodeName, this.$subtitle, this.$trafficTotal, this.$onToggle, this.$modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Wraps one of four state or payment composables in a replayable two-argument Compose lambda.
 * Every variant receives the same composer, modifier, text and action. The kind field alone
 * decides which DrawableUtils function is called, so a new variant needs both a kind value and a
 * case in the switch.
 */
package com.github.kr328.clash.v2board.presentation.ui.common;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import coil.util.DrawableUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ClashStatesContent implements Function2 {
    /** Selects which composable this lambda renders. */
    public final int kind;
    public final String text;
    public final Modifier modifier;
    public final Function0 action;

    /**
     * This overload always gives kind 0, which is the error state.
     */
    public ClashStatesContent(String str, Function0 function0, Modifier modifier, int i) {
        this.kind = 0;
        this.text = str;
        this.action = function0;
        this.modifier = modifier;
    }

    public ClashStatesContent(String str, Modifier modifier, Function0 function0, int i, int kind) {
        this.kind = kind;
        this.text = str;
        this.modifier = modifier;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        ComposerImpl composer = (ComposerImpl) obj;
        ((Integer) obj2).intValue();
        // Kind 0 draws the error state, 1 the payment web view and 2 the QR-code payment content.
        // Every other value, negative ones included, falls to the fallback message.
        switch (kind) {
            case 0:
                DrawableUtils.ClashErrorState(Updater.updateChangedFlags(1), composer, this.modifier, this.text, this.action);
                return Unit.INSTANCE;
            case 1:
                // The two payment variants pass 49 to updateChangedFlags, while the error and
                // fallback variants pass 1. The values must stay matched to each callee.
                DrawableUtils.PaymentWebView(Updater.updateChangedFlags(49), composer, this.modifier, this.text, this.action);
                return Unit.INSTANCE;
            case 2:
                DrawableUtils.QRCodePaymentContent(Updater.updateChangedFlags(49), composer, this.modifier, this.text, this.action);
                return Unit.INSTANCE;
            default:
                DrawableUtils.PaymentFallbackMessage(Updater.updateChangedFlags(1), composer, this.modifier, this.text, this.action);
                return Unit.INSTANCE;
        }
    }
}

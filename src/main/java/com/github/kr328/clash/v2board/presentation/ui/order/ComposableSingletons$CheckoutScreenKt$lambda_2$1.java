/*
 * Holds two Compose content blocks that take no scope, selected by the id stored in $r8$classId.
 * Id 0 renders the localized cancel-confirmation title, and any other id renders the confirmation
 * message, both as default-styled Text. Each block receives the composer and change flags and
 * skips its Text when the flags and composer allow.
 */
package com.github.kr328.clash.v2board.presentation.ui.order;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.os.HandlerCompat;

import com.overseaview.meta.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$CheckoutScreenKt$lambda_2$1 implements Function2 {
    public static final ComposableSingletons$CheckoutScreenKt$lambda_2$1 INSTANCE = new ComposableSingletons$CheckoutScreenKt$lambda_2$1(0);
    public static final ComposableSingletons$CheckoutScreenKt$lambda_2$1 INSTANCE$1 = new ComposableSingletons$CheckoutScreenKt$lambda_2$1(1);
    /**
     * Set once per instance: INSTANCE uses 0 and INSTANCE$1 uses 1.
     */
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ ComposableSingletons$CheckoutScreenKt$lambda_2$1(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composerImpl;
        // Both branches share one skip test. Flags masked with 3 that equal 2 skip while the
        // composer is skipping. For example, 2 & 3 = 2 skips, but 3 & 3 = 3 renders.
        switch (this.$r8$classId) {
            case 0:
                composerImpl = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_checkout_cancel_confirm_title, composerImpl), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
                }
                return Unit.INSTANCE;
            default:
                composerImpl = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_checkout_cancel_confirm_msg, composerImpl), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
                }
                return Unit.INSTANCE;
        }
    }
}

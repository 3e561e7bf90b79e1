/*
 * Two text bodies share this one Function2 class, and the int passed to the constructor picks
 * between them. INSTANCE (0) shows the gift card code label and INSTANCE$1 (1) shows the code
 * placeholder. Each call receives a ComposerImpl and a change mask, looks up its string resource
 * through that composer, and emits a Text with every other parameter left at its default.
 */
package com.github.kr328.clash.v2board.presentation.ui.giftcard;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.os.HandlerCompat;

import com.overseaview.meta.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$GiftCardRedeemScreenKt$lambda_1$1 implements Function2 {
    public static final ComposableSingletons$GiftCardRedeemScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$GiftCardRedeemScreenKt$lambda_1$1(0);
    public static final ComposableSingletons$GiftCardRedeemScreenKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$GiftCardRedeemScreenKt$lambda_1$1(1);
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ ComposableSingletons$GiftCardRedeemScreenKt$lambda_1$1(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The id is fixed when the object is built, so each instance always takes the same branch;
        // any id other than 0 falls to the placeholder branch.
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                // When the low two bits of the mask equal 2 and the composer allows skipping,
                // nothing this body reads has changed. skipToGroupEnd then keeps the text drawn
                // earlier instead of emitting it again.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_giftcard_code_label, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                return Unit.INSTANCE;
            default:
                ComposerImpl composer2 = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_giftcard_code_placeholder, composer2), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                }
                return Unit.INSTANCE;
        }
    }
}

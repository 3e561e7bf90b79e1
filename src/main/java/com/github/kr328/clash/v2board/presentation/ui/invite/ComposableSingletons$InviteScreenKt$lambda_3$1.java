/*
 * Two title bodies share this class. Id 0 shows the invite transfer title and any other id shows
 * the withdraw dialog title. Each looks its string up through the composer and emits a Text with
 * all other parameters at their defaults.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.os.HandlerCompat;

import com.overseaview.meta.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$InviteScreenKt$lambda_3$1 implements Function2 {
    public static final ComposableSingletons$InviteScreenKt$lambda_3$1 INSTANCE = new ComposableSingletons$InviteScreenKt$lambda_3$1(0);
    public static final ComposableSingletons$InviteScreenKt$lambda_3$1 INSTANCE$1 = new ComposableSingletons$InviteScreenKt$lambda_3$1(1);
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ ComposableSingletons$InviteScreenKt$lambda_3$1(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                // Skips re-emitting the title when the low two mask bits are 2 and the composer
                // allows skipping.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_invite_transfer_title, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                return Unit.INSTANCE;
            default:
                ComposerImpl composer2 = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Only the string resource differs from case 0; styling and every other
                    // argument are identical.
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_invite_dialog_withdraw_title, composer2), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                }
                return Unit.INSTANCE;
        }
    }
}

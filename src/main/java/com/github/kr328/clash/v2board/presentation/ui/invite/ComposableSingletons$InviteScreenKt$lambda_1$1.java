/*
 * Two row-scoped bodies each print a single literal character as button content: "<" for id 0 and
 * ">" for any other id. Both follow the same skip-or-emit pattern as the other three-argument
 * bodies, and neither reads the RowScope argument beyond casting it.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$InviteScreenKt$lambda_1$1 implements Function3 {
    public static final ComposableSingletons$InviteScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$InviteScreenKt$lambda_1$1(0);
    public static final ComposableSingletons$InviteScreenKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$InviteScreenKt$lambda_1$1(1);
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ ComposableSingletons$InviteScreenKt$lambda_1$1(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The id given at construction decides which arrow the instance shows, for its whole
        // lifetime.
        switch (this.$r8$classId) {
            case 0:
                RowScope TextButton = (RowScope) obj;
                ComposerImpl composer = (ComposerImpl) obj2;
                // A mask value of 16 under 17, with a skipping composer, means the arrow is left
                // as composed before.
                if ((((Number) obj3).intValue() & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The text is a fixed literal, not a resource, so it is the same in every
                    // locale and needs no lookup through the composer.
                    TextKt.Text_Nvy7gAk("<", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            default:
                RowScope TextButton2 = (RowScope) obj;
                ComposerImpl composer2 = (ComposerImpl) obj2;
                if ((((Number) obj3).intValue() & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    TextKt.Text_Nvy7gAk(">", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 262142);
                }
                return Unit.INSTANCE;
        }
    }
}

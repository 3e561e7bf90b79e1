/*
 * Three row-scoped bodies are chosen by the id given at construction. Id 0 and any id other than 0
 * or 1 emit nothing, and id 1 shows the close action text. Every call receives a RowScope, a
 * ComposerImpl and a change mask; the scope is cast to a named local but is not otherwise read.
 */
package com.github.kr328.clash.v2board.presentation.ui.home;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.os.HandlerCompat;

import com.overseaview.meta.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$V2BoardHomeScreenKt$lambda_1$1 implements Function3 {
    public static final ComposableSingletons$V2BoardHomeScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$V2BoardHomeScreenKt$lambda_1$1(0);
    public static final ComposableSingletons$V2BoardHomeScreenKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$V2BoardHomeScreenKt$lambda_1$1(1);
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ ComposableSingletons$V2BoardHomeScreenKt$lambda_1$1(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The switch runs on the id stored at construction, so a given instance always renders the
        // same body.
        switch (this.$r8$classId) {
            case 0:
                RowScope TopAppBar = (RowScope) obj;
                ComposerImpl composer = (ComposerImpl) obj2;
                // Three-argument bodies test the mask with 17 rather than 3. A result of 16
                // together with a skipping composer skips the group, and the body then emits
                // nothing either way.
                if ((((Number) obj3).intValue() & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                RowScope TextButton = (RowScope) obj;
                ComposerImpl composer2 = (ComposerImpl) obj2;
                if ((((Number) obj3).intValue() & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The close label is looked up through the composer at composition time, not
                    // stored as a literal.
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_action_close, composer2), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                }
                return Unit.INSTANCE;
            // Any id other than 0 and 1 ends up here, and like case 0 it only checks for skipping.
            default:
                RowScope NavigationBarItem = (RowScope) obj;
                ComposerImpl composer3 = (ComposerImpl) obj2;
                if ((((Number) obj3).intValue() & 17) == 16 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}

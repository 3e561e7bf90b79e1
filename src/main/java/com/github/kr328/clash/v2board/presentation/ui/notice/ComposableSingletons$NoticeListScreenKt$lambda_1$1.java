/*
 * Provides one shared Compose content block that renders the localized notice close label as
 * default-styled Text inside a row, skipping it when recomposition permits.
 */
package com.github.kr328.clash.v2board.presentation.ui.notice;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.os.HandlerCompat;

import com.overseaview.meta.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$NoticeListScreenKt$lambda_1$1 implements Function3 {
    public static final ComposableSingletons$NoticeListScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$NoticeListScreenKt$lambda_1$1();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScope TextButton = (RowScope) obj;
        ComposerImpl composerImpl = (ComposerImpl) obj2;
        // The flags are masked with 17 and compared to 16. Flags of 16 give 16, so the body is
        // skipped while the composer is skipping. Flags of 17 give 17, so the label always
        // renders.
        if ((((Number) obj3).intValue() & 17) == 16 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_notice_close, composerImpl), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        }
        return Unit.INSTANCE;
    }
}

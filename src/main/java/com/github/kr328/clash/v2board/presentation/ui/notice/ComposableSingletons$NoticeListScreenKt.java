/*
 * Exposes the close-label block as a keyed composable lambda in a static field, so one instance is
 * reused.
 */
package com.github.kr328.clash.v2board.presentation.ui.notice;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$NoticeListScreenKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(-1126180991, ComposableSingletons$NoticeListScreenKt$lambda_1$1.INSTANCE, false);
}

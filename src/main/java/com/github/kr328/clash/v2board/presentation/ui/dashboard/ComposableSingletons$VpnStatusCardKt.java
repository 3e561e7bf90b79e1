/*
 * Holds two cached composable lambdas, each under a fixed key. lambda_1 wraps the empty body and
 * lambda_2 wraps the centered power icon.
 */
package com.github.kr328.clash.v2board.presentation.ui.dashboard;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$VpnStatusCardKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(-1554775689, ComposableSingletons$VpnStatusCardKt$lambda_1$1.INSTANCE, false);
    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(-1344497139, ComposableSingletons$VpnStatusCardKt$lambda_1$1.INSTANCE$1, false);
}

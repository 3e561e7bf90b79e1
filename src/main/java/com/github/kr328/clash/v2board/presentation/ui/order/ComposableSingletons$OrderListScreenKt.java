/*
 * Reuses the checkout retry-label block, INSTANCE$1, under its own key as the order list's lambda.
 */
package com.github.kr328.clash.v2board.presentation.ui.order;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$OrderListScreenKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(1506293782, ComposableSingletons$CheckoutScreenKt$lambda_1$1.INSTANCE$1, false);
}

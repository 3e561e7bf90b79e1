/*
 * Wraps the checkout content blocks as keyed composable lambdas: lambda_1 is the error column,
 * lambda_2 the cancel title and lambda_3 the cancel message.
 */
package com.github.kr328.clash.v2board.presentation.ui.order;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$CheckoutScreenKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(-235101399, ComposableSingletons$CheckoutScreenKt$lambda_1$1.INSTANCE, false);
    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(225710424, ComposableSingletons$CheckoutScreenKt$lambda_2$1.INSTANCE, false);
    public static final ComposableLambdaImpl lambda_3 = new ComposableLambdaImpl(-1860132391, ComposableSingletons$CheckoutScreenKt$lambda_2$1.INSTANCE$1, false);
}

/*
 * Wraps the two gift card text bodies in ComposableLambdaImpl objects once, when the class
 * initializes, so callers reuse lambda_1 (code label) and lambda_2 (placeholder) rather than
 * building new lambdas on each composition.
 */
package com.github.kr328.clash.v2board.presentation.ui.giftcard;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$GiftCardRedeemScreenKt {

    public static final ComposableLambdaImpl lambda_1;
    public static final ComposableLambdaImpl lambda_2;

    static {
        ComposableSingletons$GiftCardRedeemScreenKt$lambda_1$1 composableSingletons$GiftCardRedeemScreenKt$lambda_1$1 = ComposableSingletons$GiftCardRedeemScreenKt$lambda_1$1.INSTANCE;
        // Each wrapper pairs a fixed integer key of its own with the body instance it runs.
        lambda_1 = new ComposableLambdaImpl(-149275504, composableSingletons$GiftCardRedeemScreenKt$lambda_1$1, false);
        ComposableSingletons$GiftCardRedeemScreenKt$lambda_1$1 composableSingletons$GiftCardRedeemScreenKt$lambda_1$12 = ComposableSingletons$GiftCardRedeemScreenKt$lambda_1$1.INSTANCE$1;
        lambda_2 = new ComposableLambdaImpl(582899951, composableSingletons$GiftCardRedeemScreenKt$lambda_1$12, false);
    }
}

/*
 * Builds the invite screen's four ComposableLambdaImpl singletons once, when the class
 * initializes. They pair the two arrow bodies and the two title bodies: lambda_1 "<", lambda_2
 * ">", lambda_3 the transfer title and lambda_4 the withdraw dialog title.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$InviteScreenKt {

    public static final ComposableLambdaImpl lambda_1;
    public static final ComposableLambdaImpl lambda_2;
    public static final ComposableLambdaImpl lambda_3;
    public static final ComposableLambdaImpl lambda_4;

    static {
        ComposableSingletons$InviteScreenKt$lambda_1$1 composableSingletons$InviteScreenKt$lambda_1$1 = ComposableSingletons$InviteScreenKt$lambda_1$1.INSTANCE;
        lambda_1 = new ComposableLambdaImpl(-1439405356, composableSingletons$InviteScreenKt$lambda_1$1, false);
        ComposableSingletons$InviteScreenKt$lambda_1$1 composableSingletons$InviteScreenKt$lambda_1$12 = ComposableSingletons$InviteScreenKt$lambda_1$1.INSTANCE$1;
        // Each instance of a body class becomes a separate wrapper with its own key, so the two
        // arrows compose as distinct lambdas.
        lambda_2 = new ComposableLambdaImpl(509698891, composableSingletons$InviteScreenKt$lambda_1$12, false);
        ComposableSingletons$InviteScreenKt$lambda_3$1 composableSingletons$InviteScreenKt$lambda_3$1 = ComposableSingletons$InviteScreenKt$lambda_3$1.INSTANCE;
        lambda_3 = new ComposableLambdaImpl(-1311389671, composableSingletons$InviteScreenKt$lambda_3$1, false);
        ComposableSingletons$InviteScreenKt$lambda_3$1 composableSingletons$InviteScreenKt$lambda_3$12 = ComposableSingletons$InviteScreenKt$lambda_3$1.INSTANCE$1;
        // lambda_4 wraps the second instance of the lambda_3 body class, not a class of its own.
        lambda_4 = new ComposableLambdaImpl(-1712051849, composableSingletons$InviteScreenKt$lambda_3$12, false);
    }
}

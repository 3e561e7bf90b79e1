/*
 * Builds the home screen's three ComposableLambdaImpl singletons when the class initializes, from
 * two body classes. lambda_1 wraps the empty row body (id 0), lambda_2 wraps the logo image and
 * lambda_3 wraps the close text body (id 1).
 */
package com.github.kr328.clash.v2board.presentation.ui.home;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$V2BoardHomeScreenKt {

    public static final ComposableLambdaImpl lambda_1;
    public static final ComposableLambdaImpl lambda_2;
    public static final ComposableLambdaImpl lambda_3;

    static {
        ComposableSingletons$V2BoardHomeScreenKt$lambda_1$1 composableSingletons$V2BoardHomeScreenKt$lambda_1$1 = ComposableSingletons$V2BoardHomeScreenKt$lambda_1$1.INSTANCE;
        lambda_1 = new ComposableLambdaImpl(207112062, composableSingletons$V2BoardHomeScreenKt$lambda_1$1, false);
        ComposableSingletons$V2BoardHomeScreenKt$lambda_2$1 composableSingletons$V2BoardHomeScreenKt$lambda_2$1 = ComposableSingletons$V2BoardHomeScreenKt$lambda_2$1.INSTANCE;
        lambda_2 = new ComposableLambdaImpl(708261817, composableSingletons$V2BoardHomeScreenKt$lambda_2$1, false);
        // The wrapper numbering does not follow the body classes: lambda_3 reuses the lambda_1
        // body class, through its second instance.
        ComposableSingletons$V2BoardHomeScreenKt$lambda_1$1 composableSingletons$V2BoardHomeScreenKt$lambda_1$12 = ComposableSingletons$V2BoardHomeScreenKt$lambda_1$1.INSTANCE$1;
        lambda_3 = new ComposableLambdaImpl(-1072044405, composableSingletons$V2BoardHomeScreenKt$lambda_1$12, false);
    }
}

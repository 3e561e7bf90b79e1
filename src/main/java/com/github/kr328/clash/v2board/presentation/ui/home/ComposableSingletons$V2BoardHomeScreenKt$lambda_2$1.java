/*
 * A single composable body draws the dashboard logo drawable as an Image with a null content
 * description, sized 24 in width and height. It does this unless the composer can skip the group.
 */
package com.github.kr328.clash.v2board.presentation.ui.home;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier$Companion;
import androidx.core.os.BundleKt;

import com.overseaview.meta.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$V2BoardHomeScreenKt$lambda_2$1 implements Function2 {
    /**
     * Only one body lives here, so there is no id field, just one shared INSTANCE.
     */
    public static final ComposableSingletons$V2BoardHomeScreenKt$lambda_2$1 INSTANCE = new ComposableSingletons$V2BoardHomeScreenKt$lambda_2$1();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        // Same skip test as the other two-argument bodies: low mask bits equal to 2 and a skipping
        // composer leave the earlier image in place.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ImageKt.Image(BundleKt.painterResource(R.drawable.ic_dashboard_logo, composer), null, SizeKt.size_3ABfNKs(Modifier$Companion.$$INSTANCE, 24), null, null, 0.0f, composer, 440);
        }
        return Unit.INSTANCE;
    }
}

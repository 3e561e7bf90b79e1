/*
 * Supplies two shared composable bodies, chosen by the $r8$classId given to the constructor. Id 0
 * (INSTANCE) only runs the skip check and emits nothing. Id 1 (INSTANCE$1) builds a center-aligned
 * box layout node holding a 48 dp power icon, tinted with the theme's onPrimary color and
 * described by the vpn_start string. Both bodies take the composer and an integer of changed
 * flags, and both return Unit.
 */
package com.github.kr328.clash.v2board.presentation.ui.dashboard;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode$Companion$Constructor$1;
import androidx.core.os.BundleCompat;
import androidx.core.os.HandlerCompat;

import com.overseaview.meta.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$VpnStatusCardKt$lambda_1$1 implements Function2 {
    /**
     * These are shared singletons, so each body is allocated once and reused on every composition.
     * ComposableSingletons$VpnStatusCardKt wraps them.
     */
    public static final ComposableSingletons$VpnStatusCardKt$lambda_1$1 INSTANCE = new ComposableSingletons$VpnStatusCardKt$lambda_1$1(0);
    public static final ComposableSingletons$VpnStatusCardKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$VpnStatusCardKt$lambda_1$1(1);
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ ComposableSingletons$VpnStatusCardKt$lambda_1$1(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both instances share this one invoke. The switch picks the body for the id set at
        // construction, and any id other than 0 falls through to the icon body.
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) obj;
                // Skip recomposition when nothing changed
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Case 0 has no content of its own, so the skipped and unskipped paths both end in
                // Unit and nothing is emitted.
                return Unit.INSTANCE;
            default:
                ComposerImpl composerImpl2 = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composerImpl2.getSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                BiasAlignment biasAlignment = Alignment$Companion.Center;
                Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
                MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(biasAlignment, false);
                long j = composerImpl2.compositeKeyHashCode;
                // Folds the 64-bit key hash into an int for the node's composite key hash. For
                // example, j = 0x0000000100000002 gives 2 ^ 1 = 3.
                int i = (int) (j ^ (j >>> 32));
                PersistentCompositionLocalMap currentCompositionLocalScope = composerImpl2.currentCompositionLocalScope();
                Modifier materializeModifier = AbsoluteAlignment.materializeModifier(composerImpl2, companion);
                LayoutNode$Companion$Constructor$1 layoutNode$Companion$Constructor$1 = ComposeUiNode$Companion.Constructor;
                // The node must be opened before the Updater calls below, because they write into
                // the current node. On first composition a new layout node is created; on later
                // passes the existing one is reused.
                composerImpl2.startReusableNode();
                if (composerImpl2.inserting) {
                    composerImpl2.createNode(layoutNode$Companion$Constructor$1);
                } else {
                    composerImpl2.useNode();
                }
                Updater.set_impl(composerImpl2, measurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                Updater.set_impl(composerImpl2, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                Updater.init_impl(composerImpl2, i, ComposeUiNode$Companion.SetCompositeKeyHash);
                Updater.reconcile_impl(composerImpl2, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                Updater.set_impl(composerImpl2, materializeModifier, ComposeUiNode$Companion.SetModifier);
                ImageVector powerSettingsNew = BundleCompat.getPowerSettingsNew();
                String stringResource = HandlerCompat.stringResource(R.string.vpn_start, composerImpl2);
                long j2 = ((ColorScheme) composerImpl2.consume(ColorSchemeKt.LocalColorScheme)).onPrimary;
                // The box's center alignment places the icon in the middle. The string becomes the
                // icon's content description rather than visible text.
                IconKt.Icon_ww6aTOc(powerSettingsNew, stringResource, SizeKt.size_3ABfNKs(companion, 48), j2, composerImpl2, 384, 0);
                // Closes the node opened by startReusableNode. Without it the composer's group
                // stack would be left unbalanced.
                composerImpl2.end(true);
                return Unit.INSTANCE;
        }
    }
}

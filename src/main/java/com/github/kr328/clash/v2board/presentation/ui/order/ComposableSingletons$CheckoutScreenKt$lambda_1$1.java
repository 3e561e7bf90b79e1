/*
 * Holds two Compose content blocks in one class, picked by the id passed to the constructor and
 * stored in $r8$classId. Id 0 lays out a column of checkout error text: a bold reason heading,
 * three reason lines, a spacer, then a bold solution heading and its description, all tinted with
 * the error-container text color. Any other id renders the localized retry label in a row. Both
 * blocks skip their work when the change flags and the composer allow it. The two static instances
 * are the only ones this class creates.
 */
package com.github.kr328.clash.v2board.presentation.ui.order;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode$Companion$Constructor$1;
import androidx.compose.ui.text.font.FontWeight;
import androidx.core.os.HandlerCompat;

import com.overseaview.meta.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$CheckoutScreenKt$lambda_1$1 implements Function3 {
    public static final ComposableSingletons$CheckoutScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$CheckoutScreenKt$lambda_1$1(0);
    public static final ComposableSingletons$CheckoutScreenKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$CheckoutScreenKt$lambda_1$1(1);
    /**
     * Set at construction and read on every invoke, so each instance always takes the same branch.
     */
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ ComposableSingletons$CheckoutScreenKt$lambda_1$1(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposerImpl composerImpl;
        ColumnScopeInstance columnScopeInstance;
        RowScope rowScope;
        // Each branch casts obj to its own scope type, so an argument of the wrong kind throws
        // ClassCastException before anything is composed.
        switch (this.$r8$classId) {
            case 0:
                columnScopeInstance = (ColumnScopeInstance) obj;
                composerImpl = (ComposerImpl) obj2;
                // Flags of 16 mask to 16 and skip only while the composer is skipping. Flags of 17
                // mask to 17, so the whole column is rebuilt.
                if ((((Number) obj3).intValue() & 17) == 16 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // One value serves as both the gap between column children and the spacer
                    // height below, so changing it moves both.
                    float f = 8;
                    ColumnMeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(f), Alignment$Companion.Start, composerImpl, 6);
                    Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
                    // Fold the 64-bit composite key hash into an int
                    long compositeKeyHashCode = composerImpl.compositeKeyHashCode;
                    // Example: a hash of 0x0000000100000002 folds to 2 ^ 1 = 3, so the high half
                    // still affects the result instead of being dropped.
                    int compoundKeyHash = (int) (compositeKeyHashCode ^ compositeKeyHashCode >>> 32);
                    PersistentCompositionLocalMap currentCompositionLocalScope = composerImpl.currentCompositionLocalScope();
                    Modifier materializeModifier = AbsoluteAlignment.materializeModifier(composerImpl, companion);
                    ComposeUiNode.Companion.getClass();
                    LayoutNode$Companion$Constructor$1 layoutNode$Companion$Constructor$1 = ComposeUiNode$Companion.Constructor;
                    // The layout node is created on first insertion and reused on recomposition.
                    // startReusableNode must be matched by end(true) after the children, or the
                    // group nesting is broken.
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(layoutNode$Companion$Constructor$1);
                    } else {
                        composerImpl.useNode();
                    }
                    // The measure policy, composition locals, key hash and modifier are all
                    // written to the node before any child Text is emitted.
                    Updater.set_impl(composerImpl, columnMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composerImpl, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.init_impl(composerImpl, compoundKeyHash, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(composerImpl, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                    Updater.set_impl(composerImpl, materializeModifier, ComposeUiNode$Companion.SetModifier);
                    // Heading lines use FontWeight.Bold with bodyMedium, and detail lines use
                    // bodySmall with the default weight. All of them read color and typography
                    // from the current theme.
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_checkout_error_reason, composerImpl), null, CardKt.getColorScheme(composerImpl).onErrorContainer, 0L, FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, CardKt.getTypography(composerImpl).bodyMedium, composerImpl, 1572864, 0, 131002);
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_checkout_error_reason_1, composerImpl), null, CardKt.getColorScheme(composerImpl).onErrorContainer, 0L, null, 0L, null, 0L, 0, false, 0, 0, CardKt.getTypography(composerImpl).bodySmall, composerImpl, 0, 0, 131066);
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_checkout_error_reason_2, composerImpl), null, CardKt.getColorScheme(composerImpl).onErrorContainer, 0L, null, 0L, null, 0L, 0, false, 0, 0, CardKt.getTypography(composerImpl).bodySmall, composerImpl, 0, 0, 131066);
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_checkout_error_reason_3, composerImpl), null, CardKt.getColorScheme(composerImpl).onErrorContainer, 0L, null, 0L, null, 0L, 0, false, 0, 0, CardKt.getTypography(composerImpl).bodySmall, composerImpl, 0, 0, 131066);
                    SpacerKt.Spacer(composerImpl, SizeKt.height_3ABfNKs(companion, f));
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_checkout_error_solution, composerImpl), null, CardKt.getColorScheme(composerImpl).onErrorContainer, 0L, FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, CardKt.getTypography(composerImpl).bodyMedium, composerImpl, 1572864, 0, 131002);
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_checkout_error_solution_desc, composerImpl), null, CardKt.getColorScheme(composerImpl).onErrorContainer, 0L, null, 0L, null, 0L, 0, false, 0, 0, CardKt.getTypography(composerImpl).bodySmall, composerImpl, 0, 0, 131066);
                    // Closes the node opened by startReusableNode. It runs only on the non-skipped
                    // path, so it pairs with that open.
                    composerImpl.end(true);
                }
                return Unit.INSTANCE;
            // Reached for any id other than 0, which here means INSTANCE$1. It renders the retry
            // label with default Text styling.
            default:
                rowScope = (RowScope) obj;
                composerImpl = (ComposerImpl) obj2;
                if ((((Number) obj3).intValue() & 17) == 16 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    TextKt.Text_Nvy7gAk(HandlerCompat.stringResource(R.string.v2_notice_retry, composerImpl), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
                }
                return Unit.INSTANCE;
        }
    }
}

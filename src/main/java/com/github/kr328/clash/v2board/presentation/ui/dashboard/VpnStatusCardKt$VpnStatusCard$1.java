/*
 * Composes the body of the VPN status card: a full-width row padded 16 dp, holding a weighted
 * column of status text followed by a 56 dp toggle button. The column stacks its children 4 dp
 * apart. Its first child is a row with a 10 dp colored dot and the connected or disconnected
 * label. Only while running does it add the node name, when that name is non-null, and a traffic
 * line, when the packed traffic value is non-zero. Each layout node is opened with
 * startReusableNode, configured through Updater calls and closed with composer.end(true), so the
 * opens and closes must stay strictly nested. The button runs onToggle and draws its face with
 * VpnStatusCardKt$VpnStatusCard$1$1$2.
 */
package com.github.kr328.clash.v2board.presentation.ui.dashboard;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.internal.InlineClassHelperKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Thread_jvmKt;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.BiasAlignment$Vertical;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.ComposeUiNode$Companion$SetModifier$1;
import androidx.compose.ui.node.LayoutNode$Companion$Constructor$1;
import androidx.compose.ui.node.OwnerSnapshotObserver$onCommitAffectingLayout$1;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.core.os.HandlerCompat;

import coil.request.CachePolicy$EnumUnboxingLocalUtility;
import coil.util._FileSystems;

import com.overseaview.meta.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class VpnStatusCardKt$VpnStatusCard$1 implements Function3 {
    public final Function0 $onToggle;
    public final boolean $isRunning;
    public final String $currentNodeName;
    /**
     * Two 32-bit counters packed into one long. The traffic step splits them with a shift and a
     * mask.
     */
    public final long $trafficTotal;
    /**
     * Packed color used for the status dot and, while running, for the toggle face.
     */
    public final long $statusColor;

    public VpnStatusCardKt$VpnStatusCard$1(Function0 function0, boolean z, String str, long j, long j2) {
        this.$onToggle = function0;
        this.$isRunning = z;
        this.$currentNodeName = str;
        this.$trafficTotal = j;
        this.$statusColor = j2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposerImpl composer = (ComposerImpl) obj2;
        // Only flag bits 0 and 4 are tested. Skipping happens when the result is exactly 16 and
        // the composer permits it. For example, 16 & 17 = 16 skips, while 17 & 17 = 17 recomposes.
        if ((((Number) obj3).intValue() & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
            // fillMaxWidth is applied before padding, so the 16 dp inset falls inside the full
            // width.
            Modifier paddedModifier = SpacerKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 16);
            BiasAlignment$Vertical biasAlignment$Vertical = Alignment$Companion.CenterVertically;
            RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, biasAlignment$Vertical, composer, 48);
            long compositeKeyHashCode = composer.compositeKeyHashCode;
            // Folds the 64-bit key hash to an int by XORing its high and low halves. For example,
            // 0x0000000100000002 becomes 3.
            int compoundKeyHash = (int) (compositeKeyHashCode ^ compositeKeyHashCode >>> 32);
            PersistentCompositionLocalMap currentCompositionLocalScope = composer.currentCompositionLocalScope();
            Modifier materializeModifier = AbsoluteAlignment.materializeModifier(composer, paddedModifier);
            LayoutNode$Companion$Constructor$1 layoutNode$Companion$Constructor$1 = ComposeUiNode$Companion.Constructor;
            // startReusableNode must come before createNode or useNode. A new node is created only
            // while inserting; during recomposition the existing node is reused.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(layoutNode$Companion$Constructor$1);
            } else {
                composer.useNode();
            }
            ComposeUiNode$Companion$SetModifier$1 setMeasurePolicy = ComposeUiNode$Companion.SetMeasurePolicy;
            // Measure policy, composition locals, key hash, deactivation check and modifier are
            // applied to the current node in this order. The key hash uses init_impl, so it is
            // written only when the node is first inserted.
            Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
            ComposeUiNode$Companion$SetModifier$1 setResolvedCompositionLocals = ComposeUiNode$Companion.SetResolvedCompositionLocals;
            Updater.set_impl(composer, currentCompositionLocalScope, setResolvedCompositionLocals);
            Integer compoundKeyHashValue = compoundKeyHash;
            ComposeUiNode$Companion$SetModifier$1 setCompositeKeyHash = ComposeUiNode$Companion.SetCompositeKeyHash;
            Updater.init_impl(composer, compoundKeyHashValue, setCompositeKeyHash);
            OwnerSnapshotObserver$onCommitAffectingLayout$1 applyOnDeactivatedNodeAssertion = ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion;
            Updater.reconcile_impl(composer, applyOnDeactivatedNodeAssertion);
            ComposeUiNode$Companion$SetModifier$1 setModifier = ComposeUiNode$Companion.SetModifier;
            Updater.set_impl(composer, materializeModifier, setModifier);
            // The weight here is the literal 1.0f, so this check always passes and never throws.
            if (!(1.0f > 0.0)) {
                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            // With fill set to true, the column takes all the width left after the fixed-size
            // button, which pushes the button to the row's end.
            LayoutWeightElement weightElement = new LayoutWeightElement(1.0f, true);
            ColumnMeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(4), Alignment$Companion.Start, composer, 6);
            long compositeKeyHashCode2 = composer.compositeKeyHashCode;
            int compoundKeyHash2 = (int) (compositeKeyHashCode2 ^ compositeKeyHashCode2 >>> 32);
            PersistentCompositionLocalMap currentCompositionLocalScope2 = composer.currentCompositionLocalScope();
            Modifier materializeModifier2 = AbsoluteAlignment.materializeModifier(composer, weightElement);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(layoutNode$Companion$Constructor$1);
            } else {
                composer.useNode();
            }
            Updater.set_impl(composer, columnMeasurePolicy, setMeasurePolicy);
            Updater.set_impl(composer, currentCompositionLocalScope2, setResolvedCompositionLocals);
            // Performs the same key-hash init and deactivation-check steps as the outer row,
            // folded into a single helper call.
            CachePolicy$EnumUnboxingLocalUtility.m(compoundKeyHash2, composer, setCompositeKeyHash, composer, applyOnDeactivatedNodeAssertion);
            Updater.set_impl(composer, materializeModifier2, setModifier);
            // Inner row: the dot and the status label sit 8 dp apart and are vertically centered.
            RowMeasurePolicy statusRowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(8), biasAlignment$Vertical, composer, 54);
            long compositeKeyHashCode3 = composer.compositeKeyHashCode;
            int compoundKeyHash3 = (int) (compositeKeyHashCode3 ^ compositeKeyHashCode3 >>> 32);
            PersistentCompositionLocalMap currentCompositionLocalScope3 = composer.currentCompositionLocalScope();
            Modifier materializeModifier3 = AbsoluteAlignment.materializeModifier(composer, companion);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(layoutNode$Companion$Constructor$1);
            } else {
                composer.useNode();
            }
            Updater.set_impl(composer, statusRowMeasurePolicy, setMeasurePolicy);
            Updater.set_impl(composer, currentCompositionLocalScope3, setResolvedCompositionLocals);
            CachePolicy$EnumUnboxingLocalUtility.m(compoundKeyHash3, composer, setCompositeKeyHash, composer, applyOnDeactivatedNodeAssertion);
            Updater.set_impl(composer, materializeModifier3, setModifier);
            // A 10 dp size with a 5 dp corner radius makes the status dot a circle. Its content is
            // a shared singleton lambda.
            Modifier m1341size3ABfNKs = SizeKt.size_3ABfNKs(companion, 10);
            RoundedCornerShape roundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(5);
            ComposableLambdaImpl dotContent = ComposableSingletons$VpnStatusCardKt.lambda_1;
            long statusColor = this.$statusColor;
            SurfaceKt.Surface_T9BRK9s(m1341size3ABfNKs, roundedCornerShape, statusColor, 0L, 0.0f, 0.0f, dotContent, composer, 12582918, 120);
            boolean isRunning = this.$isRunning;
            // The two branches pass different group keys to the helper, one with the connected
            // resource and one with the disconnected resource.
            String statusText = isRunning
                    ? CachePolicy$EnumUnboxingLocalUtility.m(composer, -1417958319, R.string.vpn_connected, composer, false)
                    : CachePolicy$EnumUnboxingLocalUtility.m(composer, -1417859026, R.string.vpn_disconnected, composer, false);
            StaticProvidableCompositionLocal localTypography = TypographyKt.LocalTypography;
            TextStyle titleMedium = ((Typography) composer.consume(localTypography)).titleMedium;
            FontWeight semiBold = FontWeight.SemiBold;
            StaticProvidableCompositionLocal localColorScheme = ColorSchemeKt.LocalColorScheme;
            // The status label uses titleMedium with SemiBold weight in the onSurface color.
            TextKt.Text_Nvy7gAk(statusText, null, ((ColorScheme) composer.consume(localColorScheme)).onSurface, 0L, semiBold, 0L, null, 0L, 0, false, 0, 0, titleMedium, composer, 1572864, 0, 131002);
            // Closes the inner dot-and-label row node.
            composer.end(true);
            // This replace group is entered even when nothing is drawn, so the node-name slot
            // keeps its place whether or not the VPN is running.
            composer.startReplaceGroup(1773394465);
            if (isRunning) {
                String str = this.$currentNodeName;
                // While running, a null node name draws nothing inside the group.
                if (str != null) {
                    TextStyle bodyMedium = ((Typography) composer.consume(localTypography)).bodyMedium;
                    TextKt.Text_Nvy7gAk(str, null, ((ColorScheme) composer.consume(localColorScheme)).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 131066);
                }
            }
            composer.end(false);
            // Separate replace group for the traffic line, so the traffic line can appear or
            // vanish on its own without shifting the node-name slot.
            composer.startReplaceGroup(1773406290);
            if (isRunning) {
                long trafficTotal = this.$trafficTotal;
                // Only a value of zero shows no traffic line.
                if (trafficTotal != 0L) {
                    // trafficTotal packs two 32-bit counters; their scaled sum is shown
                    long upperTraffic = _FileSystems.scaleTraffic(trafficTotal >>> 32);
                    // Each half is scaled on its own and the two results are summed before
                    // formatting. For example, an upper half of 3 and a lower half of 5 give
                    // trafficString(scaleTraffic(5) + scaleTraffic(3)).
                    String trafficText = HandlerCompat.stringResource(R.string.vpn_traffic_format, new Object[]{_FileSystems.trafficString(_FileSystems.scaleTraffic(trafficTotal & 4294967295L) + upperTraffic)}, composer);
                    TextStyle bodySmall = ((Typography) composer.consume(localTypography)).bodySmall;
                    // The traffic line uses bodySmall in onSurfaceVariant, matching the node
                    // name's color.
                    TextKt.Text_Nvy7gAk(trafficText, null, ((ColorScheme) composer.consume(localColorScheme)).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066);
                }
            }
            composer.end(false);
            // Closes the weighted column, so the button that follows becomes the outer row's
            // second child.
            composer.end(true);
            Modifier m1341size3ABfNKs2 = SizeKt.size_3ABfNKs(companion, 56);
            // The face lambda is remembered under a fixed key. It receives statusColor before
            // isRunning, matching that class's constructor order.
            ComposableLambdaImpl rememberComposableLambda = Thread_jvmKt.rememberComposableLambda(1556369824, new VpnStatusCardKt$VpnStatusCard$1$1$2(statusColor, isRunning), composer);
            // The toggle callback is the first argument of the 56 dp icon button, whose content is
            // the 48 dp face lambda.
            CardKt.IconButton(this.$onToggle, m1341size3ABfNKs2, false, null, null, rememberComposableLambda, composer, 1572912, 60);
            // Closes the outer row node, balancing the first startReusableNode.
            composer.end(true);
        }
        return Unit.INSTANCE;
    }
}

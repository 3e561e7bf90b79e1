/*
 * Draws one of several card bodies in Jetpack Compose, chosen by classId, from a single
 * invoke(scope, composer, flags) entry point. The two constructor values, contentPadding and
 * content, hold different types for each classId: spacing tokens, a Ticket, gift-card state, a
 * VpnStateManager, a MutableState or a view model. Each branch casts them to the types it needs.
 * Most branches first read the change flags in p2 and skip when nothing changed. Otherwise they
 * build layout nodes by hand: open a reusable node, set its measure policy, locals, key hash and
 * modifier, emit the children, then close it with end(true). Optional parts sit in replace groups
 * that are opened and closed in pairs, and icon vectors are built once and kept in static fields.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.text.`BasicTextKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.core.os.HandlerCompat
import androidx.core.util.Preconditions
import androidx.core.viewtree.ViewTree
import coil.ImageLoaders
import coil.request.`CachePolicy$EnumUnboxingLocalUtility`
import coil.util.DrawableUtils
import coil.util._FileSystems
import com.github.kr328.clash.v2board.data.api.model.response.PlanDetail
import com.github.kr328.clash.v2board.data.api.model.response.Ticket
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStateManager
import com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardState
import com.github.kr328.clash.v2board.presentation.ui.home.`V2BoardHomeScreenKt$DashboardTabContent$5$1$4$$ExternalSyntheticLambda0`
import com.github.kr328.clash.v2board.presentation.ui.login.LoginState
import com.github.kr328.clash.v2board.presentation.ui.traffic.`TrafficChartScreenKt$TrafficChartScreen$3$$ExternalSyntheticLambda0`
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficState
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficViewModel
import com.github.kr328.clash.v2board.presentation.ui.usercenter.OperationState
import com.github.kr328.clash.v2board.util.FormatUtils
import com.overseaview.meta.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.ExceptionsKt
import kotlin.Unit
import kotlin.UnsignedKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import okhttp3.Headers

/**
 * Holds the branch selector and two untyped values whose meaning depends on classId. For 3,
 * contentPadding is a VpnStateManager and content a ClashSpacing; for 2 the roles are swapped,
 * with a GiftCardState.Error and a ClashSpacing. A wrong pairing passes construction and fails
 * with ClassCastException only when invoke reaches the cast, partway through composition.
 */
class ClashCardContent(
    val classId: Int,
    val contentPadding: Any,
    val content: Any,
) : Function3<Any?, Any?, Any?, Unit> {

    // Ticket list card: subject with status chip, level and id, update time and latest message
    private fun invokeTicketCard(
        scope: Any?,
        p1: Any?,
        p2: Any?
    ) {
        // Same contract as the branches of invoke: p1 must be the ComposerImpl and p2 the change
        // flags as a Number. content must be a Ticket and contentPadding a ClashSpacing.
        p1 as ComposerImpl
        // The card is skipped when bit 0x10 of the flags is set, bit 0x1 is clear and the composer
        // is skipping. For example, flags 16 give 16 and keep the previous output, while 17 or 0
        // make the card draw again.
        if (((p2 as Number).toInt() and 0x11) == 16 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            val modifier: Modifier = Modifier
            val spacing = contentPadding as ClashSpacing
            val md = spacing.md
            // Pads the column by md on both the horizontal and vertical axis. The column's
            // spacedBy arrangement then puts sm between its children: the header row, the info row
            // and the optional lines.
            val paddingModifier = SpacerKt.padding_VpY3zN4(modifier, md, md)
            val sm = spacing.sm
            val columnPolicy = ColumnKt.columnMeasurePolicy(
                Arrangement.spacedBy_0680j_4(sm),
                Alignment.Start,
                p1,
                0
            )
            val columnKeyHash = p1.compositeKeyHashCode
            // Folds the 64-bit composite key into an Int by xoring the high half into the low
            // half. For 0x0000000500000003 the result is 3 xor 5 = 6.
            val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
            val columnLocals = p1.currentCompositionLocalScope()
            val columnModifier = AbsoluteAlignment.materializeModifier(p1, paddingModifier)
            val constructor = ComposeUiNode.Constructor
            // Opens the column node. While inserting, a new node is created from the constructor;
            // on recomposition the existing node is reused. Every open needs a matching end(true),
            // and for this column that is the last call in the method.
            p1.startReusableNode()
            if (p1.inserting) {
                p1.createNode(constructor)
            } else {
                p1.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // These setters must run after the node is opened and before any child is emitted.
            // set_impl writes only when inserting or when the value differs from the stored one.
            // init_impl writes the key hash only on creation, and reconcile_impl runs its block on
            // every pass.
            Updater.set_impl(p1, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(p1, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater.init_impl(p1, columnHash, setKeyHash)
            val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
            Updater.reconcile_impl(p1, applyOnDeactivated)
            val setModifier = ComposeUiNode.SetModifier
            Updater.set_impl(p1, columnModifier, setModifier)

            val headerModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
            val spaceBetween = Arrangement.SpaceBetween
            // Header row: SpaceBetween with vertical centering. Because the subject carries a
            // weight, it gets all width not used by the spacer and chip, which keeps the chip at
            // the row's end.
            val headerPolicy = RowKt.rowMeasurePolicy(spaceBetween, Alignment.CenterVertically, p1, 54)
            val headerKeyHash = p1.compositeKeyHashCode
            val headerHash = (headerKeyHash xor (headerKeyHash ushr 32)).toInt()
            val headerLocals = p1.currentCompositionLocalScope()
            val headerMaterialized = AbsoluteAlignment.materializeModifier(p1, headerModifier)
            p1.startReusableNode()
            if (p1.inserting) {
                p1.createNode(constructor)
            } else {
                p1.useNode()
            }
            Updater.set_impl(p1, headerPolicy, setMeasurePolicy)
            Updater.set_impl(p1, headerLocals, setLocals)
            `CachePolicy$EnumUnboxingLocalUtility`.m(headerHash, p1, setKeyHash, p1, applyOnDeactivated)
            Updater.set_impl(p1, headerMaterialized, setModifier)
            // content is cast to Ticket only here, after the column and header row nodes are
            // already open.
            val ticket = content as Ticket
            val subject = ticket.subject
            val typography = TypographyKt.LocalTypography
            val titleMedium = (p1.consume(typography) as Typography).titleMedium
            val bold = FontWeight.Bold
            // The subject gets LayoutWeightElement(1.0f, true), a weight of 1 with fill, and is
            // drawn bold in titleMedium. The trailing 3072 and 100 are flag words passed through
            // unchanged to _FileSystems.TranslatableText_41zfG9E.
            _FileSystems.TranslatableText_41zfG9E(
                subject,
                LayoutWeightElement(1.0f, true),
                0L,
                bold,
                titleMedium,
                0,
                0,
                p1,
                3072,
                100
            )
            // An sm-wide spacer keeps the chip off the subject text. ExceptionsKt.StatusChip
            // receives the whole Ticket, not just one field.
            SpacerKt.Spacer(p1, SizeKt.width_3ABfNKs(modifier, sm))
            ExceptionsKt.StatusChip(ticket, p1, 0)
            // Closes the header row node, so the info row that follows becomes the column's next
            // child instead of a child of the header.
            p1.end(true)

            val infoModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
            // Info row, also SpaceBetween but top-aligned. Its two children, the level chip and
            // the id text, are pushed to opposite ends.
            val infoPolicy = RowKt.rowMeasurePolicy(spaceBetween, Alignment.Top, p1, 6)
            val infoKeyHash = p1.compositeKeyHashCode
            val infoHash = (infoKeyHash xor (infoKeyHash ushr 32)).toInt()
            val infoLocals = p1.currentCompositionLocalScope()
            val infoMaterialized = AbsoluteAlignment.materializeModifier(p1, infoModifier)
            p1.startReusableNode()
            if (p1.inserting) {
                p1.createNode(constructor)
            } else {
                p1.useNode()
            }
            Updater.set_impl(p1, infoPolicy, setMeasurePolicy)
            Updater.set_impl(p1, infoLocals, setLocals)
            `CachePolicy$EnumUnboxingLocalUtility`.m(infoHash, p1, setKeyHash, p1, applyOnDeactivated)
            Updater.set_impl(p1, infoMaterialized, setModifier)
            ExceptionsKt.LevelChip(ticket.level, p1, 0)
            // The ticket id is the only format argument of v2_ticket_id_prefix. The resulting text
            // sits at the row end in bodySmall with the onSurfaceVariant color.
            val idText = HandlerCompat.stringResource(
                R.string.v2_ticket_id_prefix,
                arrayOf<Any>(ticket.id),
                p1
            )
            val bodySmall = (p1.consume(typography) as Typography).bodySmall
            val colorScheme = ColorSchemeKt.LocalColorScheme
            TextKt.Text_Nvy7gAk(
                idText,
                null,
                (p1.consume(colorScheme) as ColorScheme).onSurfaceVariant,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                bodySmall,
                p1,
                0,
                0,
                0x1fffa
            )
            // Closes the info row node before the optional lines, which are added straight into
            // the column.
            p1.end(true)

            // Each optional line sits in its own replace group with a fixed key. The group is
            // opened and closed whether or not the line shows, so the slot table keeps the same
            // shape when the line appears or disappears.
            p1.startReplaceGroup(1684667607)
            // updatedAt is in seconds, and zero or negative values hide the line. Multiplying by
            // 1000 gives the milliseconds Date expects, so 90 becomes 90000. SimpleDateFormat then
            // prints it as yyyy-MM-dd HH:mm in the default locale and time zone.
            if (ticket.updatedAt > 0L) {
                val updatedAt = ticket.updatedAt
                val updatedText = HandlerCompat.stringResource(
                    R.string.v2_ticket_updated_prefix,
                    arrayOf<Any>(
                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                            .format(Date(updatedAt * 1000))
                    ),
                    p1
                )
                val updatedStyle = (p1.consume(typography) as Typography).bodySmall
                TextKt.Text_Nvy7gAk(
                    updatedText,
                    null,
                    (p1.consume(colorScheme) as ColorScheme).onSurfaceVariant,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    updatedStyle,
                    p1,
                    0,
                    0,
                    0x1fffa
                )
            }
            p1.end(false)

            // A null, empty or whitespace-only message becomes null and hides the message line.
            // Any other message is trimmed before display, so "  hi " shows as "hi".
            val latestMessage = ticket.latestMessage?.takeIf { message -> message.isNotBlank() }
            p1.startReplaceGroup(1684680827)
            if (latestMessage != null) {
                val trimmed = latestMessage.trim()
                val messageStyle = (p1.consume(typography) as Typography).bodySmall
                _FileSystems.TranslatableText_41zfG9E(
                    trimmed,
                    null,
                    (p1.consume(colorScheme) as ColorScheme).onSurfaceVariant,
                    null,
                    messageStyle,
                    0,
                    0,
                    p1,
                    0,
                    106
                )
            }
            p1.end(false)
            // Closes the outer column node opened at the top of the method. Together with the two
            // row ends, this balances all three startReusableNode calls.
            p1.end(true)
        }
    }

    /**
     * Called by the composer with scope as the lambda's first argument, p1 as the ComposerImpl and
     * p2 as the change flags. Branch 8 hands off to invokeTicketCard, and branch 9 is the only one
     * that reads scope, as PaddingValues. The other branches ignore scope and take their inputs
     * from the two fields. The unchecked casts of remembered lambdas rely on callers pairing
     * classId with matching values.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: Any?,
        p1: Any?,
        p2: Any?
    ) {
        // Composer.Empty is the marker that rememberedValue returns when nothing has been stored
        // in the current slot yet. The remember blocks below compare against it by identity.
        val empty = Composer.Empty
        val modifier: Modifier = Modifier

        when (classId) {
            // Generic column: padding comes from the PaddingValuesImpl in contentPadding, with top
            // arrangement and start alignment. Its children come from calling content, a
            // ComposableLambdaImpl, with the column scope.
            0 -> {
                p1 as ComposerImpl
                if (((p2 as Number).toInt() and 0x11) == 16 && p1.skipping) p1.skipToGroupEnd()
                else {
                    val paddingModifier = SpacerKt.padding(
                        modifier,
                        contentPadding as PaddingValuesImpl
                    )
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, p1, 0)
                    val keyHash = p1.compositeKeyHashCode
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = p1.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(p1, paddingModifier)
                    val constructor = ComposeUiNode.Constructor
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(constructor)
                    } else {
                        p1.useNode()
                    }
                    Updater.set_impl(p1, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(p1, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.init_impl(p1, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(p1, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(p1, materialized, ComposeUiNode.SetModifier)
                    (content as ComposableLambdaImpl).invoke(ColumnScopeInstance.INSTANCE, p1, 6)
                    // The column is closed only after content has emitted all its children into
                    // it. Closing earlier would attach those children to the parent instead.
                    p1.end(true)
                }
            }
            // Dashboard quick-action row: contentPadding is the VpnStateManager and content a
            // ClashSpacing whose cardSpacing sets the gap between the two cards.
            3 -> {
                p1 as ComposerImpl
                if (((p2 as Number).toInt() and 0x11) == 16 && p1.skipping) p1.skipToGroupEnd()
                else {
                    // The Context is read from LocalContext. It is captured by both click handlers
                    // and is also the key that decides when those handlers are rebuilt.
                    val context = p1.consume(
                        AndroidCompositionLocals_androidKt.LocalContext
                    ) as Context
                    val service = contentPadding as VpnStateManager
                    // collectAsState subscribes this composition to both flows, so a change in
                    // running state or profile name draws the row again. The current values are
                    // read through value further down.
                    val clashRunning = Updater.collectAsState(service.clashRunning, p1, 0)
                    val currentProfileName = Updater.collectAsState(service.profileName, p1, 0)
                    val rowModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
                    val measurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.spacedBy_0680j_4((content as ClashSpacing).cardSpacing),
                        Alignment.Top,
                        p1,
                        0
                    )
                    val keyHash = p1.compositeKeyHashCode
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = p1.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(p1, rowModifier)
                    val constructor = ComposeUiNode.Constructor
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(constructor)
                    } else {
                        p1.useNode()
                    }
                    Updater.set_impl(p1, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(p1, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.init_impl(p1, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(p1, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(p1, materialized, ComposeUiNode.SetModifier)

                    // The Wifi vector is built only while the static ViewTree._wifi is null, then
                    // stored there. Later passes, and any other code reading the field, reuse the
                    // same ImageVector instead of rebuilding its path.
                    var iconVector = ViewTree._wifi
                    if (iconVector == null) {
                        // The vector is named Filled.Wifi, has a 24 by 24 default size and
                        // viewport, and is filled solid black. The coordinates below lie inside
                        // that viewport.
                        val builder = ImageVector.Builder(
                            "Filled.Wifi", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                        )
                        val color = SolidColor(Color.Black)
                        val pathBuilder = Headers.Builder(1)
                        pathBuilder.moveTo(1.0f, 9.0f)
                        pathBuilder.lineToRelative(2.0f, 2.0f)
                        pathBuilder.curveToRelative(4.97f, -4.97f, 13.03f, -4.97f, 18.0f, 0.0f)
                        pathBuilder.lineToRelative(2.0f, -2.0f)
                        pathBuilder.curveTo(16.93f, 2.93f, 7.08f, 2.93f, 1.0f, 9.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(9.0f, 17.0f)
                        pathBuilder.lineToRelative(3.0f, 3.0f)
                        pathBuilder.lineToRelative(3.0f, -3.0f)
                        pathBuilder.curveToRelative(-1.65f, -1.66f, -4.34f, -1.66f, -6.0f, 0.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(5.0f, 13.0f)
                        pathBuilder.lineToRelative(2.0f, 2.0f)
                        pathBuilder.curveToRelative(2.76f, -2.76f, 7.24f, -2.76f, 10.0f, 0.0f)
                        pathBuilder.lineToRelative(2.0f, -2.0f)
                        pathBuilder.curveTo(15.14f, 9.14f, 8.87f, 9.14f, 5.0f, 13.0f)
                        pathBuilder.close()
                        // Adds the recorded path commands from pathBuilder.namesAndValues to the
                        // builder as one path with the black brush. build() then produces the
                        // finished vector.
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, pathBuilder.namesAndValues, color)
                        iconVector = builder.build()
                        ViewTree._wifi = iconVector
                    }
                    val str12 = HandlerCompat.stringResource(R.string.dashboard_proxy, p1)
                    p1.startReplaceGroup(1778606539)
                    // The proxy subtitle exists only while clashRunning is true; otherwise the
                    // card gets null. The surrounding replace group keeps slots aligned, because
                    // the string lookup is composable and runs in one case only.
                    val formatProxyRunningState =
                        if (clashRunning.value as Boolean) HandlerCompat.stringResource(
                            R.string.dashboard_proxy_desc,
                            p1
                        ) else null
                    p1.end(false)
                    p1.startReplaceGroup(1778611811)
                    val proxyChanged = p1.changedInstance(context)
                    var proxyRemembered = p1.rememberedValue()
                    // The proxy click handler is remembered and rebuilt only when the Context
                    // instance changes or nothing has been stored yet. It is built from the same
                    // lambda class as the profile handler below, with index 0 here and 1 there.
                    if (proxyChanged || proxyRemembered === empty) {
                        proxyRemembered =
                            `V2BoardHomeScreenKt$DashboardTabContent$5$1$4$$ExternalSyntheticLambda0`(context, 0)
                        p1.updateRememberedValue(proxyRemembered)
                    }
                    val onProxyClick = proxyRemembered as Function0<Unit>
                    p1.end(false)
                    // Both quick-action cards get a weight of 1 with fill, so they split the row's
                    // width equally after the cardSpacing gap.
                    DrawableUtils.QuickActionCard(
                        iconVector,
                        str12,
                        formatProxyRunningState,
                        onProxyClick,
                        LayoutWeightElement(1f, true),
                        p1,
                        0
                    )

                    // The folder vector follows the same build-once pattern as Wifi, cached in the
                    // static HandlerCompat._folder.
                    var folderVector = HandlerCompat._folder
                    if (folderVector == null) {
                        val builder = ImageVector.Builder(
                            "Filled.Folder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                        )
                        val color = SolidColor(Color.Black)
                        val pathBuilder = Headers.Builder(1)
                        pathBuilder.moveTo(10.0f, 4.0f)
                        pathBuilder.horizontalLineTo(4.0f)
                        pathBuilder.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                        pathBuilder.lineTo(2.0f, 18.0f)
                        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        pathBuilder.horizontalLineToRelative(16.0f)
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        pathBuilder.verticalLineTo(8.0f)
                        pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        pathBuilder.horizontalLineToRelative(-8.0f)
                        pathBuilder.lineToRelative(-2.0f, -2.0f)
                        pathBuilder.close()
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, pathBuilder.namesAndValues, color)
                        folderVector = builder.build()
                        HandlerCompat._folder = folderVector
                    }
                    val profileStr = HandlerCompat.stringResource(R.string.dashboard_profiles, p1)
                    // profileName is nullable. Null falls back to the dashboard_no_profile string,
                    // so the profile card always has a subtitle.
                    val profileName = currentProfileName.value as String?
                    p1.startReplaceGroup(1778626374)
                    val formatProfileCardSubtitle = profileName
                        ?: HandlerCompat.stringResource(R.string.dashboard_no_profile, p1)
                    p1.end(false)
                    p1.startReplaceGroup(1778629510)
                    val profileChanged = p1.changedInstance(context)
                    var profileRemembered = p1.rememberedValue()
                    if (profileChanged || profileRemembered === empty) {
                        profileRemembered =
                            `V2BoardHomeScreenKt$DashboardTabContent$5$1$4$$ExternalSyntheticLambda0`(context, 1)
                        p1.updateRememberedValue(profileRemembered)
                    }
                    val onProfileClick = profileRemembered as Function0<Unit>
                    p1.end(false)
                    DrawableUtils.QuickActionCard(
                        folderVector,
                        profileStr,
                        formatProfileCardSubtitle,
                        onProfileClick,
                        LayoutWeightElement(1f, true),
                        p1,
                        0
                    )
                    p1.end(true)
                }
            }
            // Notice banner: contentPadding is the list of notice strings and content the
            // MutableState captured by the callback. This branch opens no layout node, so it has
            // no end(true).
            4 -> {
                p1 as ComposerImpl
                if (((p2 as Number).toInt() and 0x11) == 16 && p1.skipping) p1.skipToGroupEnd()
                else {
                    p1.startReplaceGroup(614333680)
                    var remembered = p1.rememberedValue()
                    // Unlike the click handlers above, this callback is remembered with no key. It
                    // is created on the first composition, and the same instance, holding the
                    // MutableState captured then, is reused on every later pass.
                    if (remembered === empty) {
                        remembered = `BasicTextKt$$ExternalSyntheticLambda1`(content as MutableState<*>, 9)
                        p1.updateRememberedValue(remembered)
                    }
                    val noticeCallback = remembered as Function1<Int, Unit>
                    p1.end(false)
                    // The notice list goes straight to ImageLoaders.ClashNoticeBanner with the
                    // remembered callback and flag word 0x30.
                    ImageLoaders.ClashNoticeBanner(contentPadding as List<String>, noticeCallback, p1, 0x30)
                }
            }
            // Logout section: a column centred horizontally. contentPadding is a ClashSpacing and
            // content the logout click callback.
            5 -> {
                p1 as ComposerImpl
                if (((p2 as Number).toInt() and 0x11) == 16 && p1.skipping) p1.skipToGroupEnd()
                else {
                    val measurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.Top,
                        Alignment.CenterHorizontally,
                        p1,
                        48
                    )
                    val keyHash = p1.compositeKeyHashCode
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = p1.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(p1, modifier)
                    val constructor = ComposeUiNode.Constructor
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(constructor)
                    } else {
                        p1.useNode()
                    }
                    Updater.set_impl(p1, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(p1, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.init_impl(p1, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(p1, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(p1, materialized, ComposeUiNode.SetModifier)
                    // A spacer of sectionSpacing height separates the button from whatever sits
                    // above this section.
                    SpacerKt.Spacer(
                        p1,
                        SizeKt.height_3ABfNKs(modifier, (contentPadding as ClashSpacing).sectionSpacing)
                    )
                    val str = HandlerCompat.stringResource(R.string.v2_action_logout, p1)
                    val fillModifier = SizeKt.fillMaxWidth(modifier, 1f)
                    // The ExitToApp vector is cached in the static ViewTree._exitToApp. Its
                    // builder passes true for auto-mirroring, unlike the other icons here, so it
                    // flips in right-to-left layouts.
                    var vector = ViewTree._exitToApp
                    if (vector == null) {
                        val builder = ImageVector.Builder(
                            "AutoMirrored.Filled.ExitToApp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96
                        )
                        val color = SolidColor(Color.Black)
                        val pathBuilder = Headers.Builder(1)
                        pathBuilder.moveTo(10.09f, 15.59f)
                        pathBuilder.lineTo(11.5f, 17.0f)
                        pathBuilder.lineToRelative(5.0f, -5.0f)
                        pathBuilder.lineToRelative(-5.0f, -5.0f)
                        pathBuilder.lineToRelative(-1.41f, 1.41f)
                        pathBuilder.lineTo(12.67f, 11.0f)
                        pathBuilder.horizontalLineTo(3.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(9.67f)
                        pathBuilder.lineToRelative(-2.58f, 2.59f)
                        pathBuilder.close()
                        pathBuilder.moveTo(19.0f, 3.0f)
                        pathBuilder.horizontalLineTo(5.0f)
                        pathBuilder.curveToRelative(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        pathBuilder.verticalLineToRelative(4.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.verticalLineTo(5.0f)
                        pathBuilder.horizontalLineToRelative(14.0f)
                        pathBuilder.verticalLineToRelative(14.0f)
                        pathBuilder.horizontalLineTo(5.0f)
                        pathBuilder.verticalLineToRelative(-4.0f)
                        pathBuilder.horizontalLineTo(3.0f)
                        pathBuilder.verticalLineToRelative(4.0f)
                        pathBuilder.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        pathBuilder.horizontalLineToRelative(14.0f)
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        pathBuilder.verticalLineTo(5.0f)
                        pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        pathBuilder.close()
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, pathBuilder.namesAndValues, color)
                        vector = builder.build()
                        ViewTree._exitToApp = vector
                    }
                    // The button fills the width and uses the Danger style with the cached icon.
                    // The three false flags and the null are passed as they stand, and 3456 and
                    // 480 are its flag words.
                    UnsignedKt.ClashButton_E1wUwNU(
                        str,
                        content as Function0<Unit>,
                        fillModifier,
                        ClashButtonStyle.Danger,
                        vector,
                        false,
                        false,
                        false,
                        null,
                        p1,
                        3456,
                        480
                    )
                    p1.end(true)
                }
            }
            // Gift-card success body: a column with lg padding from the ClashSpacing in
            // contentPadding. The success title is drawn bold in titleMedium with the primary
            // color.
            1 -> {
                p1 as ComposerImpl
                if (((p2 as Number).toInt() and 0x11) == 16 && p1.skipping) p1.skipToGroupEnd()
                else {
                    val paddingModifier = SpacerKt.padding_3ABfNKs(
                        modifier,
                        (contentPadding as ClashSpacing).lg
                    )
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, p1, 0)
                    val keyHash = p1.compositeKeyHashCode
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = p1.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(p1, paddingModifier)
                    val constructor = ComposeUiNode.Constructor
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(constructor)
                    } else {
                        p1.useNode()
                    }
                    Updater.set_impl(p1, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(p1, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.init_impl(p1, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(p1, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(p1, materialized, ComposeUiNode.SetModifier)
                    val str = HandlerCompat.stringResource(R.string.v2_giftcard_success, p1)
                    val typography = TypographyKt.LocalTypography
                    val titleMedium = (p1.consume(typography) as Typography).titleMedium
                    val bold = FontWeight.Bold
                    TextKt.Text_Nvy7gAk(
                        str,
                        null,
                        (p1.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary,
                        0L,
                        bold,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        titleMedium,
                        p1,
                        0x180000,
                        0,
                        131002
                    )
                    // The gap under the title is a fixed 8 dp, not taken from ClashSpacing.
                    SpacerKt.Spacer(
                        p1,
                        SizeKt.height_3ABfNKs(modifier, 8f)
                    )
                    // content must be GiftCardState.Success. Its result.type picks both the type
                    // label and the value format below.
                    val state = content as GiftCardState.Success
                    val type = state.result.type
                    p1.startReplaceGroup(2002011325)
                    // Types 1 to 7 each map to their own label resource. Any other type, including
                    // 0 or negative values, falls to the reward label. Each case calls
                    // CachePolicy$EnumUnboxingLocalUtility.m$1 with its own group key.
                    val str2 = when (type) {
                        1 -> `CachePolicy$EnumUnboxingLocalUtility`.`m$1`(
                            p1, 2043925350, R.string.v2_giftcard_type_balance, p1, false
                        )
                        2 -> `CachePolicy$EnumUnboxingLocalUtility`.`m$1`(
                            p1, 2043927367, R.string.v2_giftcard_type_duration, p1, false
                        )
                        3 -> `CachePolicy$EnumUnboxingLocalUtility`.`m$1`(
                            p1, 2043929414, R.string.v2_giftcard_type_traffic, p1, false
                        )
                        4 -> `CachePolicy$EnumUnboxingLocalUtility`.`m$1`(
                            p1, 2043931427, R.string.v2_giftcard_type_plan, p1, false
                        )
                        5 -> `CachePolicy$EnumUnboxingLocalUtility`.`m$1`(
                            p1, 2043933348, R.string.v2_giftcard_type_reset, p1, false
                        )
                        6 -> `CachePolicy$EnumUnboxingLocalUtility`.`m$1`(
                            p1, 2043935303, R.string.v2_giftcard_type_discount, p1, false
                        )
                        7 -> `CachePolicy$EnumUnboxingLocalUtility`.`m$1`(
                            p1, 2043937348, R.string.v2_giftcard_type_score, p1, false
                        )
                        else -> `CachePolicy$EnumUnboxingLocalUtility`.`m$1`(
                            p1, 2043939397, R.string.v2_giftcard_type_reward, p1, false
                        )
                    }
                    p1.end(false)
                    // The chosen label is the only argument of v2_giftcard_result_type. The result
                    // is shown in bodyMedium with the text's default color.
                    val typ = HandlerCompat.stringResource(R.string.v2_giftcard_result_type, arrayOf<Any>(str2), p1)
                    TextKt.Text_Nvy7gAk(
                        typ,
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (p1.consume(typography) as Typography).bodyMedium,
                        p1,
                        0,
                        0,
                        0x1fffe
                    )
                    // Outer replace group for the value text. Each case opens and closes its own
                    // inner group with a distinct key. Cases that need no composable call open and
                    // close an empty one before plain formatting, so every type leaves exactly one
                    // inner group.
                    p1.startReplaceGroup(1100975920)
                    val giftCardRedeemResult = state.result
                    val str3 = when (giftCardRedeemResult.type) {
                        1 -> {
                            p1.startReplaceGroup(-1427802634)
                            p1.end(false)
                            // For balance, value wins over amount, and both null give 0. For
                            // example, value null and amount 20 result in formatCurrency(20).
                            val item =
                                (giftCardRedeemResult.value
                                    ?: giftCardRedeemResult.amount ?: 0)
                            FormatUtils.formatCurrency(item)
                        }
                        2 -> {
                            p1.startReplaceGroup(-1427672899)
                            // For duration, value wins over days, and both null give 0. The number
                            // is the only argument of v2_giftcard_val_days.
                            val stringResource = HandlerCompat.stringResource(
                                R.string.v2_giftcard_val_days,
                                arrayOf<Any>(
                                    (giftCardRedeemResult.value
                                        ?: giftCardRedeemResult.days ?: 0)
                                ),
                                p1
                            )
                                .also { p1.end(false) }
                            stringResource
                        }
                        3 -> {
                            p1.startReplaceGroup(-1427517589)
                            p1.end(false)
                            // A non-null value is shown as is with a GB suffix, so 50 becomes "50
                            // GB". Only when value is null is transferEnable, taken as bytes,
                            // passed to formatBytes, with null treated as 0.
                            if (giftCardRedeemResult.value != null) "${giftCardRedeemResult.value} GB"
                            else FormatUtils.formatBytes(
                                giftCardRedeemResult.transferEnable ?: 0L
                            )
                        }
                        4 -> {
                            p1.startReplaceGroup(-1427316151)
                            // For plan, value wins over planId, and both null give 0. The number
                            // is the only argument of v2_giftcard_val_plan.
                            val stringResource = HandlerCompat.stringResource(
                                R.string.v2_giftcard_val_plan,
                                arrayOf<Any>(
                                    (giftCardRedeemResult.value
                                        ?: giftCardRedeemResult.planId ?: 0)
                                ),
                                p1
                            )
                                .also { p1.end(false) }
                            stringResource
                        }
                        5 -> {
                            p1.startReplaceGroup(-1427174605)
                            // For reset, only value is used, and null shows as 0.
                            val stringResource = HandlerCompat.stringResource(
                                R.string.v2_giftcard_val_reset,
                                arrayOf<Any>(
                                    (giftCardRedeemResult.value ?: 0)
                                ),
                                p1
                            )
                                .also { p1.end(false) }
                            stringResource
                        }
                        6 -> {
                            // A null value counts as 0 and so takes the percentage branch. 15 goes
                            // into v2_giftcard_val_discount_p as 15, 250 goes into
                            // v2_giftcard_val_discount_a as formatCurrency(250), and exactly 100
                            // is still a percentage.
                            p1.startReplaceGroup(-1427036128)
                            // Values up to 100 are a percentage, larger ones a fixed amount
                            val item2: String =
                                if ((giftCardRedeemResult.value ?: 0) <= 100) {
                                    p1.startReplaceGroup(-1426954040)
                                    HandlerCompat.stringResource(
                                        R.string.v2_giftcard_val_discount_p, arrayOf<Any>(
                                            (giftCardRedeemResult.value ?: 0)
                                        ), p1
                                    )
                                        .also { p1.end(false) }

                                } else {
                                    p1.startReplaceGroup(-1426850004)
                                    val stringResource = HandlerCompat.stringResource(
                                        R.string.v2_giftcard_val_discount_a,
                                        arrayOf<Any>(FormatUtils.formatCurrency(giftCardRedeemResult.value ?: 0)),
                                        p1
                                    )
                                        .also { p1.end(false) }
                                    stringResource
                                }
                            // Closes the discount case's group only after the inner
                            // percent-or-amount group has closed, so the groups stay nested.
                            p1.end(false)
                            item2
                        }
                        7 -> {
                            p1.startReplaceGroup(-1426701328)
                            // For points, only value is used, and null shows as 0 in
                            // v2_giftcard_val_points.
                            val stringResource = HandlerCompat.stringResource(
                                R.string.v2_giftcard_val_points,
                                arrayOf<Any>(
                                    (giftCardRedeemResult.value ?: 0)
                                ),
                                p1
                            )
                                .also { p1.end(false) }
                            stringResource
                        }
                        else -> {
                            p1.startReplaceGroup(-1426562975)
                            // The fallback takes the first non-null of value, amount, days and
                            // planId, as plain text without units. For example, value and amount
                            // null with days 30 gives "30"; all null gives "0".
                            p1.end(false)
                            (giftCardRedeemResult.value ?: giftCardRedeemResult.amount
                            ?: giftCardRedeemResult.days
                            ?: giftCardRedeemResult.planId ?: 0).toString()
                        }
                    }
                    // Closes the outer value group. Every case has already closed its inner group,
                    // so the nesting is balanced here.
                    p1.end(false)
                    // The formatted value is the only argument of v2_giftcard_result_value. It is
                    // drawn bold in bodyMedium, below the type line.
                    val strRepl = HandlerCompat.stringResource(
                        R.string.v2_giftcard_result_value,
                        arrayOf<Any>(str3),
                        p1
                    )
                    TextKt.Text_Nvy7gAk(
                        strRepl,
                        null,
                        0L,
                        0L,
                        bold,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (p1.consume(typography) as Typography).bodyMedium,
                        p1,
                        0x180000,
                        0,
                        131006
                    )
                    p1.end(true)
                }
            }
            // Gift-card error text: contentPadding is a GiftCardState.Error and content a
            // ClashSpacing. No node is opened; the Text itself carries the lg padding.
            2 -> {
                p1 as ComposerImpl
                if (((p2 as Number).toInt() and 0x11) == 16 && p1.skipping) p1.skipToGroupEnd()
                else {
                    // The replace group is opened before the null check and closed after it, so it
                    // exists whether or not the message is null. A null message uses
                    // v2_giftcard_redeem_error.
                    val string = (contentPadding as GiftCardState.Error).message.let {
                        p1.startReplaceGroup(2124552365)
                        it ?: HandlerCompat.stringResource(R.string.v2_giftcard_redeem_error, p1)
                    }.also { p1.end(false) }

                    val paddingModifier = SpacerKt.padding_3ABfNKs(
                        modifier,
                        (content as ClashSpacing).lg
                    )
                    val bodyMedium = (p1.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                    // The error text uses bodyMedium with the onErrorContainer color.
                    TextKt.Text_Nvy7gAk(
                        string,
                        paddingModifier,
                        (p1.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onErrorContainer,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        bodyMedium,
                        p1,
                        0,
                        0,
                        0x1fff8
                    )
                }
            }
            // This branch has no skip check. Each run reads loginState.value, so the composer
            // tracks that read and runs the block again when the state changes.
            6 -> {
                p1 as ComposerImpl
                val loginState = content as MutableState<*>
                // Only a LoginState.Error value shows ErrorCard, with its message and the
                // ClashSpacing; any other LoginState emits nothing. A value that is not a
                // LoginState throws at the cast.
                if (loginState.value as LoginState is LoginState.Error) {
                    UnsignedKt.ErrorCard(
                        (loginState.value as LoginState.Error).message,
                        contentPadding as ClashSpacing,
                        p1,
                        0
                    )
                }
            }
            // Plan card: a column with md padding and xs spacing. contentPadding is a ClashSpacing
            // and content a PlanDetail.
            7 -> {
                p1 as ComposerImpl
                if (((p2 as Number).toInt() and 0x11) == 16 && p1.skipping) p1.skipToGroupEnd()
                else {
                    val spacing = contentPadding as ClashSpacing
                    val paddingModifier = SpacerKt.padding_3ABfNKs(modifier, spacing.md)
                    val measurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.spacedBy_0680j_4(spacing.xs),
                        Alignment.Start,
                        p1,
                        0
                    )
                    val keyHash = p1.compositeKeyHashCode
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = p1.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(p1, paddingModifier)
                    val constructor = ComposeUiNode.Constructor
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(constructor)
                    } else {
                        p1.useNode()
                    }
                    Updater.set_impl(p1, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(p1, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.init_impl(p1, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(p1, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(p1, materialized, ComposeUiNode.SetModifier)
                    val planDetail = content as PlanDetail
                    val name = planDetail.name
                    val typography = TypographyKt.LocalTypography
                    val titleMedium = (p1.consume(typography) as Typography).titleMedium
                    val bold = FontWeight.Bold
                    val colorScheme = ColorSchemeKt.LocalColorScheme
                    // The plan name is drawn bold in titleMedium, recoloured to onPrimaryContainer
                    // through TextStyle copy.
                    _FileSystems.TranslatableText_41zfG9E(
                        name,
                        null,
                        0L,
                        null,
                        TextStyle.`copy_p1EtxEg$default`(
                            titleMedium,
                            (p1.consume(colorScheme) as ColorScheme).onPrimaryContainer,
                            0L,
                            bold,
                            null,
                            0L,
                            0L,
                            null,
                            16777210
                        ),
                        0,
                        0,
                        p1,
                        0,
                        110
                    )
                    val string = HandlerCompat.stringResource(R.string.v2_plan_traffic_label, p1)
                    // The label and the traffic amount are joined as "label: value".
                    // formatPlanTraffic receives transferEnable as it is.
                    val strPlus = "$string: ${
                        FormatUtils.formatPlanTraffic(planDetail.transferEnable)
                    }"
                    val bodyMedium = (p1.consume(typography) as Typography).bodyMedium
                    TextKt.Text_Nvy7gAk(
                        strPlus,
                        null,
                        (p1.consume(colorScheme) as ColorScheme).onPrimaryContainer,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        bodyMedium,
                        p1,
                        0,
                        0,
                        0x1fffa
                    )
                    // A null or blank description gives null and skips the description line. Its
                    // replace group is still opened and closed either way.
                    val str2 = planDetail.content?.takeIf { planContent ->
                        planContent.isNotBlank()
                    }
                    p1.startReplaceGroup(1625383314)
                    if (str2 != null) {
                        // Strip HTML tags from the plan description
                        val replaceAll = Pattern.compile("<[^>]*>").matcher(str2).replaceAll("")
                        // The tag strip removes everything from a < to the next >, so "<p>Fast
                        // <b>lines</b></p>" becomes "Fast lines", while entities and a lone <
                        // stay. The result is drawn in bodySmall at 0.8 alpha of
                        // onPrimaryContainer.
                        _FileSystems.TranslatableText_41zfG9E(
                            replaceAll, null, 0L, null,
                            TextStyle.`copy_p1EtxEg$default`(
                                (p1.consume(typography) as Typography).bodySmall,
                                Color.`copy_wmQWz5c$default`(
                                    0.8f,
                                    (p1.consume(colorScheme) as ColorScheme).onPrimaryContainer
                                ),
                                0L,
                                null,
                                null,
                                0L,
                                0L,
                                null,
                                16777214
                            ), 0, 0, p1, 0, 110
                        )
                    }
                    p1.end(false)
                    // Closes the plan column node after the optional description group has closed.
                    p1.end(true)
                }
            }
            // The ticket card is too long to inline, so its body lives in invokeTicketCard, which
            // gets the same three arguments.
            8 -> return invokeTicketCard(scope, p1, p2)
            // Traffic screen body: scope is the PaddingValues from the caller, and content is a
            // MutableState holding the TrafficState.
            9 -> {
                p1 as ComposerImpl
                val values = scope as PaddingValues
                val flags = (p2 as Number).toInt()
                // When bits 0x6 of the incoming flags are 0, the composer is asked whether values
                // changed: changed gives 4, unchanged 2. Flags 16 with unchanged values become 18,
                // and 18 and 0x13 is 18, so the box is skipped while skipping. With changed values
                // they become 20 and the box is drawn.
                val dirty = if ((flags and 6) == 0) flags or (if (p1.changed(values)) 4 else 2) else flags
                if ((dirty and 0x13) == 18 && p1.skipping) p1.skipToGroupEnd()
                else {
                    // The box first fills all available space, then applies the insets from values
                    // inside it, so the content stays clear of those insets.
                    val paddingModifier = SpacerKt.padding(SizeKt.FillWholeMaxSize, values)
                    // The box measure policy uses TopStart alignment with false passed for
                    // propagating minimum constraints.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = p1.compositeKeyHashCode
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = p1.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(p1, paddingModifier)
                    val constructor = ComposeUiNode.Constructor
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(constructor)
                    } else {
                        p1.useNode()
                    }
                    Updater.set_impl(p1, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(p1, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.init_impl(p1, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(p1, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(p1, materialized, ComposeUiNode.SetModifier)
                    // Reading value here ties this block to the traffic MutableState. Each handled
                    // TrafficState case draws inside its own keyed replace group.
                    val trafficState = (content as MutableState<*>).value as TrafficState
                    when (trafficState) {
                        is TrafficState.Loading -> {
                            p1.startReplaceGroup(1685634513)
                            val message = HandlerCompat.stringResource(R.string.v2_traffic_loading, p1)
                            // Loading shows ClashLoadingState with v2_traffic_loading as its
                            // message.
                            DrawableUtils.ClashLoadingState(null, message, p1, 0)
                            p1.end(false)
                        }
                        is TrafficState.Success -> {
                            p1.startReplaceGroup(1685788428)
                            // Success hands the logs list to DrawableUtils.TrafficChartContent
                            // unchanged.
                            DrawableUtils.TrafficChartContent(trafficState.logs, p1, 0)
                            p1.end(false)
                        }
                        is TrafficState.Empty -> {
                            p1.startReplaceGroup(1685919155)
                            // Empty shows a title and a description with no action. 0x67 is the
                            // flag word for the nulls passed here.
                            DrawableUtils.ClashEmptyState(
                                null,
                                null,
                                null,
                                HandlerCompat.stringResource(R.string.v2_traffic_empty, p1),
                                HandlerCompat.stringResource(R.string.v2_traffic_empty_desc, p1),
                                null,
                                null,
                                p1,
                                0,
                                0x67
                            )
                            p1.end(false)
                        }
                        is TrafficState.Error -> {
                            p1.startReplaceGroup(1686201813)
                            val string2 = HandlerCompat.stringResource(R.string.v2_error_load_failed, p1)
                            val description2 = HandlerCompat.stringResource(R.string.v2_traffic_load_failed, p1)
                            val string3 = HandlerCompat.stringResource(R.string.v2_notice_retry, p1)
                            p1.startReplaceGroup(-1885259566)
                            val viewModel = contentPadding as TrafficViewModel
                            val changed = p1.changedInstance(viewModel)
                            var remembered = p1.rememberedValue()
                            // The retry handler is remembered and rebuilt when a different
                            // TrafficViewModel instance arrives, or when nothing has been stored
                            // yet.
                            if (changed || remembered === empty) {
                                remembered =
                                    `TrafficChartScreenKt$TrafficChartScreen$3$$ExternalSyntheticLambda0`(viewModel, 0)
                                p1.updateRememberedValue(remembered)
                            }
                            val onRetry = remembered as Function0<Unit>
                            p1.end(false)
                            // Error shows the load-failed title and description with a retry label
                            // and the remembered callback.
                            DrawableUtils.ClashEmptyState(
                                null,
                                null,
                                null,
                                string2,
                                description2,
                                string3,
                                onRetry,
                                p1,
                                0,
                                7
                            )
                            p1.end(false)
                        }
                    }
                    // Closes the box node after exactly one state case has drawn into it.
                    p1.end(true)
                }
            }
            else -> {
                // Fallback for every classId not matched above. contentPadding is an
                // OperationState and content a ClashSpacing. It emits an indicator or icon, a
                // spacer and a label into the caller's layout.
                p1 as ComposerImpl
                if (((p2 as Number).toInt() and 0x11) == 16 && p1.skipping) p1.skipToGroupEnd()
                else {
                    val operationState = contentPadding as OperationState
                    // While Loading, a 16 dp progress indicator with a 2 dp stroke takes the
                    // icon's place, so the label stays in position. Any other state shows the
                    // restore icon.
                    if (operationState is OperationState.Loading) {
                        p1.startReplaceGroup(2115086954)
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
                            SizeKt.size_3ABfNKs(modifier, 16f), 0L, 2f, 0L,
                            0, 0.0f, p1, 390, 58
                        )
                        p1.end(false)
                    } else {
                        p1.startReplaceGroup(2115257020)
                        // The Restore vector is built only while the static Preconditions._restore
                        // is null, then cached there for later passes.
                        var restoreVector = Preconditions._restore
                        if (restoreVector == null) {
                            val builder = ImageVector.Builder(
                                "Filled.Restore", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                            )
                            val color = SolidColor(Color.Black)
                            val pathBuilder = Headers.Builder(1)
                            pathBuilder.moveTo(13.0f, 3.0f)
                            pathBuilder.curveToRelative(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                            pathBuilder.lineTo(1.0f, 12.0f)
                            pathBuilder.lineToRelative(3.89f, 3.89f)
                            pathBuilder.lineToRelative(0.07f, 0.14f)
                            pathBuilder.lineTo(9.0f, 12.0f)
                            pathBuilder.lineTo(6.0f, 12.0f)
                            pathBuilder.curveToRelative(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f)
                            pathBuilder.reflectiveCurveToRelative(7.0f, 3.13f, 7.0f, 7.0f)
                            pathBuilder.reflectiveCurveToRelative(-3.13f, 7.0f, -7.0f, 7.0f)
                            pathBuilder.curveToRelative(-1.93f, 0.0f, -3.68f, -0.79f, -4.94f, -2.06f)
                            pathBuilder.lineToRelative(-1.42f, 1.42f)
                            pathBuilder.curveTo(8.27f, 19.99f, 10.51f, 21.0f, 13.0f, 21.0f)
                            pathBuilder.curveToRelative(4.97f, 0.0f, 9.0f, -4.03f, 9.0f, -9.0f)
                            pathBuilder.reflectiveCurveToRelative(-4.03f, -9.0f, -9.0f, -9.0f)
                            pathBuilder.close()
                            pathBuilder.moveTo(12.0f, 8.0f)
                            pathBuilder.verticalLineToRelative(5.0f)
                            pathBuilder.lineToRelative(4.28f, 2.54f)
                            pathBuilder.lineToRelative(0.72f, -1.21f)
                            pathBuilder.lineToRelative(-3.5f, -2.08f)
                            pathBuilder.lineTo(13.5f, 8.0f)
                            pathBuilder.lineTo(12.0f, 8.0f)
                            pathBuilder.close()
                            ImageVector.Builder.`addPath_oIyEayM$default`(builder, pathBuilder.namesAndValues, color)
                            restoreVector = builder.build()
                            Preconditions._restore = restoreVector
                        }
                        // The icon has a null content description, so the label next to it is the
                        // only text describing the action.
                        IconKt.Icon_ww6aTOc(restoreVector, null, null, 0L, p1, 0x30, 12)
                        p1.end(false)
                    }
                    // An xs-wide spacer separates the indicator or icon from the label.
                    SpacerKt.Spacer(
                        p1,
                        SizeKt.width_3ABfNKs(modifier, (content as ClashSpacing).xs)
                    )
                    val str3 = HandlerCompat.stringResource(R.string.v2_uc_gp_restore, p1)
                    // The label v2_uc_gp_restore is passed a null style, leaving its look to the
                    // caller's defaults.
                    TextKt.Text_Nvy7gAk(
                        str3,
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        p1,
                        0,
                        0,
                        0x3fffe
                    )
                }
            }
        }
    }
}

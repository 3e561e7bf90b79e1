/*
 * Renders one of two Compose layouts from a single function object. It draws either a ticket level
 * option (a colored title over a description) or the body of a knowledge article driven by a
 * detail state. The article body shows nothing for Idle, a centered spinner for Loading, a
 * scrollable article for Success, and an error message with a retry button for Error. The
 * constructor used fixes classId, which picks the branch in invoke and how the untyped text and
 * description fields are cast. Both branches emit layout nodes directly through the composer, so
 * every node or group that is started must be ended in the same nesting order.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.`ColumnScope$_CC`
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.text.selection.`SelectionAdjustmentKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.`AlertDialogKt$AlertDialogContent$1$1$2$1`
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.`OutlinedTextFieldDefaults$DecorationBox$2$1`
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.ShapesKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Thread_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.core.os.HandlerCompat
import coil.ImageLoaders
import coil.request.`CachePolicy$EnumUnboxingLocalUtility`
import com.github.kr328.clash.v2board.data.api.model.response.Knowledge
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTextFieldLambda
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeDetailState
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeViewModel
import com.overseaview.meta.R
import kotlin.ExceptionsKt
import kotlin.UnsignedKt

/**
 * Composable body shared by two call sites; [classId] selects the branch:
 * 0 renders a ticket level option, 1 renders the knowledge article detail content
 * (then [text] holds the detail state and [description] the view model).
 */
class LevelOptionLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set to 0 by the first constructor and 1 by the second. invoke takes the ticket-option branch
     * only for 0 and treats any other value as the article branch, casting text and description to
     * match, so a field of the wrong type fails with ClassCastException.
     */
    @JvmField
    val classId: Int

    /**
     * In the option branch it picks the title color through _access$getLevelColor. In the article
     * branch it goes into the retry callback and, through composer.changed, decides when that
     * callback is rebuilt.
     */
    @JvmField
    val level: Int

    @JvmField
    val text: Any?

    @JvmField
    val description: Any?

    constructor(level: Int, text: String, description: String) {
        classId = 0
        this.level = level
        this.text = text
        this.description = description
    }

    constructor(state: MutableState<*>, model: KnowledgeViewModel, level: Int) {
        classId = 1
        text = state
        description = model
        this.level = level
    }

    /**
     * Always returns Unit. Only the article branch reads receiver, as the PaddingValues for its
     * outer box. Both branches read composerArg as the ComposerImpl and changedArg as the Int
     * change flags that decide skipping.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val level = this.level
        val description = this.description
        val text = this.text
        val companion = Modifier
        when (classId) {
            0 -> {
                val composer = composerArg as ComposerImpl
                // Skips the whole body when the flags masked by 0x11 equal 16 and the composer is
                // skipping. For changedArg 16, 16 and 0x11 is 16, so an unchanged recomposition
                // keeps the earlier output; for 17 the mask gives 17 and the column is emitted
                // again.
                if (((changedArg as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds a column padded 16 on every side. Its node is created on first
                    // insertion and reused afterwards, then given its measure policy, locals, key
                    // hash and modifier before any children are added.
                    val modifier = SpacerKt.padding_3ABfNKs(companion, 16f)
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHashCode = composer.compositeKeyHashCode
                    // Folds the 64-bit compositeKeyHashCode into an Int by xoring its upper half
                    // into the lower half. A hash of 0x0000000100000002 gives 1 xor 2 = 3.
                    val keyHash = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
                    val map = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // createNode runs only when this part of the tree is being inserted for the
                    // first time. On recomposition, useNode moves onto the existing node so its
                    // state is kept.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.init_impl(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    val localTypography = TypographyKt.LocalTypography
                    // The title uses titleSmall tinted by the level color, followed by a 4-high
                    // gap and the description in bodySmall with onSurfaceVariant.
                    val titleSmall = composer.consume(localTypography).titleSmall
                    val levelColor = ImageLoaders.`_access$getLevelColor`(level, composer)
                    TextKt.Text_Nvy7gAk(text as String, null, levelColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleSmall,
                        composer, 0, 0, 131066)
                    SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 4f))
                    val bodySmall = composer.consume(localTypography).bodySmall
                    val onSurfaceVariant = composer.consume(ColorSchemeKt.LocalColorScheme).onSurfaceVariant
                    TextKt.Text_Nvy7gAk(description as String, null, onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        bodySmall, composer, 0, 0, 131066)
                    // Closes the node opened by startReusableNode; leaving it out would unbalance
                    // the composer's groups for everything that follows.
                    composer.end(true)
                }
                return Unit
            }
            else -> {
                val values = receiver as PaddingValues
                val composer = composerArg as ComposerImpl
                val intValue = (changedArg as Number).toInt()
                // Adds the receiver's own change bits only when the caller left the bits in 6
                // clear: 4 if composer.changed(values) reports new padding, 2 otherwise. For
                // changedArg 16 with the same padding, dirty is 18 and 18 and 0x13 is 18, so a
                // skipping composer skips. With new padding dirty is 20, the mask gives 16, and
                // the box is rebuilt.
                val dirty = if ((intValue and 6) == 0) intValue or (if (!composer.changed(values)) 2 else 4) else intValue
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The fill-whole-size element is kept in a variable because the Success branch
                    // chains its width and scroll modifiers onto it.
                    val element = SizeKt.FillWholeMaxSize
                    val modifier = SpacerKt.padding(element, values)
                    // The outer box fills the available size inside the given padding and uses
                    // TopStart alignment for children that don't align themselves.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHashCode = composer.compositeKeyHashCode
                    val keyHash = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
                    val map = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composer, policy, setMeasurePolicy)
                    val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, map, setCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.init_impl(composer, keyHash, setKeyHash)
                    val applyDeactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                    Updater.reconcile_impl(composer, applyDeactivatedAssertion)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, materialized, setModifier)
                    val boxScope = BoxScopeInstance
                    // Reading the state's value during composition ties this body to the
                    // MutableState, so a new KnowledgeDetailState redraws the box contents. The
                    // cast fails if the state holds anything else.
                    val value = (text as MutableState<*>).value as KnowledgeDetailState
                    // Each state opens a replace group with its own key, so the composer can tell
                    // which branch was shown before and discard its slots when the state switches.
                    // Idle opens and closes an empty group and shows nothing.
                    if (value is KnowledgeDetailState.Idle) {
                        composer.startReplaceGroup(-1174482391)
                        composer.end(false)
                    } else {
                        val isLoading = value is KnowledgeDetailState.Loading
                        val alignment = Alignment.Center
                        if (isLoading) {
                            composer.startReplaceGroup(-1174375038)
                            // Loading shows only a spinner, centered in the box through
                            // BoxScope.align.
                            ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(boxScope.align(alignment), 0L,
                                0.0f, 0L, 0, 0.0f, composer, 0, 62)
                            composer.end(false)
                        } else if (value is KnowledgeDetailState.Success) {
                            composer.startReplaceGroup(-1174010757)
                            val article: Knowledge = value.article
                            // The article column fills the width but is capped at 700 wide. It
                            // scrolls vertically with a scroll state remembered across
                            // recompositions, all chained onto the fill-whole-size element.
                            val scrollModifier = ImageKt.`verticalScroll$default`(SizeKt.`widthIn_VpY3zN4$default`(SizeKt.fillMaxWidth(element,
                                1.0f), 0.0f, 700f, 1), ImageKt.rememberScrollState(composer))
                            val contentPadding = 16f
                            val paddedModifier = SpacerKt.padding_3ABfNKs(scrollModifier, contentPadding)
                            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top,
                                Alignment.Start, composer, 0)
                            val columnHashCode = composer.compositeKeyHashCode
                            val columnKeyHash = (columnHashCode xor (columnHashCode ushr 32)).toInt()
                            val columnMap = composer.currentCompositionLocalScope()
                            val columnModifier = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeFactory)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, columnMap, setCompositionLocals)
                            `CachePolicy$EnumUnboxingLocalUtility`.m(columnKeyHash, composer, setKeyHash, composer, applyDeactivatedAssertion)
                            Updater.set_impl(composer, columnModifier, setModifier)
                            val title = article.title
                            val headlineMedium = CardKt.getTypography(composer).headlineMedium
                            // The article title is drawn in headlineMedium and bold.
                            TextKt.Text_Nvy7gAk(title, null, 0L, 0L, FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0,
                                headlineMedium, composer, 1572864, 0, 131006)
                            val smallGap = 8f
                            SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, smallGap))
                            // A row of tags spaced 16 apart and centered vertically.
                            val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(contentPadding),
                                Alignment.CenterVertically, composer, 54)
                            val rowHashCode = composer.compositeKeyHashCode
                            val rowKeyHash = (rowHashCode xor (rowHashCode ushr 32)).toInt()
                            val rowMap = composer.currentCompositionLocalScope()
                            val rowModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeFactory)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, rowMap, setCompositionLocals)
                            `CachePolicy$EnumUnboxingLocalUtility`.m(rowKeyHash, composer, setKeyHash, composer, applyDeactivatedAssertion)
                            Updater.set_impl(composer, rowModifier, setModifier)
                            val primaryContainer = CardKt.getColorScheme(composer).primaryContainer
                            val localShapes = ShapesKt.LocalShapes
                            // First tag: a small-shaped surface in primaryContainer whose content
                            // lambda, built from article, is remembered under a fixed key.
                            SurfaceKt.Surface_T9BRK9s(null, composer.consume(localShapes).small, primaryContainer,
                                0L, 0.0f, 0.0f,
                                Thread_jvmKt.rememberComposableLambda(-1401759504,
                                    `AlertDialogKt$AlertDialogContent$1$1$2$1`(5, article), composer), composer, 12582912,
                                121)
                            val language = article.language
                            // The group is opened whether or not the language tag appears, so the
                            // slot layout after it stays the same in both cases.
                            composer.startReplaceGroup(455843707)
                            // The language tag shows only for a non-null, non-empty language; null
                            // or an empty string leaves the first tag alone in the row.
                            if (language != null && language.length != 0) {
                                val secondaryContainer = CardKt.getColorScheme(composer).secondaryContainer
                                SurfaceKt.Surface_T9BRK9s(null, composer.consume(localShapes).small,
                                    secondaryContainer, 0L, 0.0f, 0.0f,
                                    Thread_jvmKt.rememberComposableLambda(-1785289781,
                                        ClashTextFieldLambda(language, 2), composer), composer, 12582912,
                                    121)
                            }
                            // Closes the language group and then the row node, in that order,
                            // before the column continues.
                            composer.end(false)
                            composer.end(true)
                            SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, smallGap))
                            // Updated-at line: the timestamp goes through _access$formatTimestamp
                            // and fills the format argument of v2_knowledge_updated_at.
                            val updatedText = HandlerCompat.stringResource(R.string.v2_knowledge_updated_at,
                                arrayOf<Any?>(ExceptionsKt.`_access$formatTimestamp`(article.updatedAt)),
                                composer)
                            val bodySmall = CardKt.getTypography(composer).bodySmall
                            TextKt.Text_Nvy7gAk(updatedText, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, null, 0L,
                                null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066)
                            val sectionGap = 24f
                            // A divider with 24 of space above and below separates the header from
                            // the body.
                            SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, sectionGap))
                            CardKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
                            SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, sectionGap))
                            val body = article.body
                            // A null body renders as an empty string. isMarkdown picks whether
                            // ClashRichText gets the Markdown or the Html format name.
                            val bodyText = body ?: ""
                            val format = if (article.isMarkdown) "Markdown" else "Html"
                            ExceptionsKt.ClashRichText_FHprtrg(bodyText, SizeKt.fillMaxWidth(companion, 1.0f), format,
                                CardKt.getTypography(composer).bodyLarge, CardKt.getColorScheme(composer).onSurface,
                                false, composer, 48, 32)
                            SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 32f))
                            val cardModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                            val surfaceVariant = CardKt.getColorScheme(composer).surfaceVariant
                            val noPadding = 0f
                            // A full-width card in surfaceVariant with zero padding on all sides,
                            // its content lambda built from article and remembered under a fixed
                            // key.
                            ImageLoaders.ClashCard_cvt1tFE(cardModifier, null, 0.0f, null, surfaceVariant,
                                PaddingValuesImpl(noPadding, noPadding, noPadding, noPadding), false,
                                Thread_jvmKt.rememberComposableLambda(1099846764,
                                    `OutlinedTextFieldDefaults$DecorationBox$2$1`(5, article), composer), composer,
                                12779526, 78)
                            // Closes the article column node and then the Success group.
                            composer.end(true)
                            composer.end(false)
                        } else {
                            // Only Idle, Loading, Success and Error are handled; any other state
                            // throws the result of the ColumnScope$_CC.m call.
                            if (value !is KnowledgeDetailState.Error) {
                                throw `ColumnScope$_CC`.m(1901780110, composer, false)
                            }
                            composer.startReplaceGroup(-1168885310)
                            val spacing: ClashSpacing = composer.consume(LocalClashSpacing)
                            // The error column is centered in the box, with its children centered
                            // horizontally.
                            val errorModifier = boxScope.align(alignment)
                            val horizontal = Alignment.CenterHorizontally
                            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontal,
                                composer, 48)
                            val columnHashCode = composer.compositeKeyHashCode
                            val columnKeyHash = (columnHashCode xor (columnHashCode ushr 32)).toInt()
                            val columnMap = composer.currentCompositionLocalScope()
                            val columnModifier = AbsoluteAlignment.materializeModifier(composer, errorModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeFactory)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, columnMap, setCompositionLocals)
                            `CachePolicy$EnumUnboxingLocalUtility`.m(columnKeyHash, composer, setKeyHash, composer, applyDeactivatedAssertion)
                            Updater.set_impl(composer, columnModifier, setModifier)
                            val error = value
                            val messageResId = error.messageResId
                            composer.startReplaceGroup(698884701)
                            // A message resource id takes precedence and is resolved with
                            // stringResource inside its own group. Only when the id is null does
                            // the raw error.message show.
                            val resolved: String? = if (messageResId == null) {
                                null
                            } else {
                                HandlerCompat.stringResource(messageResId.toInt(), composer)
                            }
                            composer.end(false)
                            val message = resolved ?: error.message
                            val bodyLarge = composer.consume(TypographyKt.LocalTypography).bodyLarge
                            TextKt.Text_Nvy7gAk(message, null,
                                composer.consume(ColorSchemeKt.LocalColorScheme).error, 0L, null,
                                0L, null, 0L, 0, false, 0, 0, bodyLarge, composer, 0, 0, 131066)
                            // spacing.sm from LocalClashSpacing separates the message from the
                            // retry button.
                            SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, spacing.sm))
                            val retryLabel = HandlerCompat.stringResource(R.string.v2_notice_retry, composer)
                            composer.startReplaceGroup(698898822)
                            val model = description as KnowledgeViewModel
                            // The retry callback is built from level and model and remembered in
                            // the slot table. It is rebuilt only when the model instance or level
                            // changes, or when nothing is stored yet (Composer.Empty), so
                            // ClashButton gets the same lambda across recompositions.
                            val invalid = composer.changedInstance(model) or composer.changed(level)
                            var onRetry: Any? = composer.rememberedValue()
                            if (invalid || onRetry === Composer.Empty) {
                                onRetry = `SelectionAdjustmentKt$$ExternalSyntheticLambda0`(level, 2, model)
                                composer.updateRememberedValue(onRetry)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val function = onRetry as Function0<Unit>
                            composer.end(false)
                            // The retry button uses ClashButtonStyle.Secondary and the remembered
                            // callback.
                            UnsignedKt.ClashButton_E1wUwNU(retryLabel, function, null, ClashButtonStyle.Secondary, null,
                                false, false, false, null, composer, 3072, 500)
                            // Closes the error column node, then the Error group.
                            composer.end(true)
                            composer.end(false)
                        }
                    }
                    // Closes the outer box node, matching the startReusableNode called for the box
                    // before the state switch.
                    composer.end(true)
                }
                return Unit
            }
        }
    }
}

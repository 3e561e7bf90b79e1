/*
 * Holds a grab-bag of static helpers in the companion of an abstract class: Compose screens and
 * widgets for checkout, payment methods, knowledge lists, traffic charts and empty, error and
 * loading states; a navigation dialog host; and plain utilities for HTTP header merging, TLS
 * names, certificate pins, bitmap conversion, colour maths, lazy values and coroutine plumbing.
 * Every composable follows one protocol. It opens a restart group with a fixed key and folds each
 * parameter's change state into a dirty mask. It skips to the group end when every parameter is
 * unchanged and the composer allows skipping; otherwise it emits nodes and remembered values and
 * ends by registering a restart block. CheckoutScreen wires several view-model state flows and
 * shared MutableState holders into effects and a scaffold. The non-UI helpers are independent and
 * keep no shared state, apart from the cached interceptor that intercepted stores on a
 * continuation.
 */
package coil.util

import android.app.Service
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.CancellationSignal
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertController
import androidx.compose.animation.core.`Animation$_CC`
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.`CanvasKt$$ExternalSyntheticLambda0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.`BoxKt$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.`ColumnScope$_CC`
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.`BasicTextKt$$ExternalSyntheticLambda9`
import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.material3.`ButtonKt$Button$2$1`
import androidx.compose.material3.CardKt
import androidx.compose.material3.`CardKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.ScaffoldKt
import androidx.compose.material3.`SegmentedButtonKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.Shapes
import androidx.compose.material3.ShapesKt
import androidx.compose.material3.`SnackbarHostKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.`SnackbarHostKt$FadeInFadeOutWithScale$1$1`
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.material3.internal.`TextFieldImplKt$$ExternalSyntheticLambda8`
import androidx.compose.runtime.`BroadcastFrameClock$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.`ComposerImpl$$ExternalSyntheticLambda0`
import androidx.compose.runtime.`DerivedSnapshotState$$ExternalSyntheticLambda0`
import androidx.compose.runtime.LaunchedEffectImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.`Updater$$ExternalSyntheticLambda0`
import androidx.compose.runtime.internal.Thread_jvmKt
import androidx.compose.runtime.saveable.SaverKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.InspectionModeKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView_androidKt
import androidx.compose.ui.window.`PopupLayout$Content$4`
import androidx.core.app.NotificationCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.HandlerCompat
import androidx.core.util.Preconditions
import androidx.core.view.`ViewCompat$$ExternalSyntheticApiModelOutline0`
import androidx.core.viewtree.ViewTree
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.`DialogHostKt$DialogHost$1$1`
import androidx.navigation.compose.`DialogHostKt$DialogHost$1$2`
import androidx.navigation.compose.`DialogHostKt$DialogHost$2$1`
import androidx.navigation.compose.`DialogHostKt$PopulateVisibleList$1$1`
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.`NavHostKt$NavHost$14$1`
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import coil.ImageLoaders
import coil.compose.`AsyncImagePainter$$ExternalSyntheticLambda0`
import coil.compose.`UtilsKt$$ExternalSyntheticLambda0`
import coil.request.`CachePolicy$EnumUnboxingLocalUtility`
import coil.size.Size
import com.github.kr328.clash.AccessControlActivityMainTask
import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.design.OverrideSettingsScreenConfigure
import com.github.kr328.clash.design.adapter.EditableTextMapAdapter
import com.github.kr328.clash.design.databinding.DialogFetchStatusBinding
import com.github.kr328.clash.design.dialog.ModelProgressBarConfigure
import com.github.kr328.clash.design.dialog.ModelProgressBarScope
import com.github.kr328.clash.design.preference.EditableListOverlayRequest
import com.github.kr328.clash.design.preference.EditableListOverlayResult
import com.github.kr328.clash.design.preference.EditableTextMapBinder
import com.github.kr328.clash.design.preference.EditableTextMapImpl
import com.github.kr328.clash.design.preference.EditableValueLoader
import com.github.kr328.clash.design.preference.PreferenceScreenImpl
import com.github.kr328.clash.design.preference.StringTextAdapter
import com.github.kr328.clash.service.data.Database_Impl
import com.github.kr328.clash.service.data.PendingDaoExistsCallable
import com.github.kr328.clash.v2board.NotificationPermissionRequestEffect
import com.github.kr328.clash.v2board.V2BoardActivityActionRestartBlock
import com.github.kr328.clash.v2board.V2BoardActivityRestartBlock
import com.github.kr328.clash.v2board.billing.PaymentManager
import com.github.kr328.clash.v2board.data.api.model.response.Knowledge
import com.github.kr328.clash.v2board.data.api.model.response.PaymentMethod
import com.github.kr328.clash.v2board.data.api.model.response.TrafficLog
import com.github.kr328.clash.v2board.presentation.theme.ClashComponentElevation
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.theme.ClashThemeKt
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCardContent
import com.github.kr328.clash.v2board.presentation.ui.common.ClashEmptyStateActionContent
import com.github.kr328.clash.v2board.presentation.ui.common.ClashEmptyStateRestartBlock
import com.github.kr328.clash.v2board.presentation.ui.common.ClashStatesRestartBlock
import com.github.kr328.clash.v2board.presentation.ui.common.ClashStatesSingletons
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTextFieldContent
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteGuideCardContent
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteScreenSlot
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeListLoadEffect
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.LoginScreenRestartBlock
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutScreenCheckoutStateEffect
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutScreenContent
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutScreenDialogButton
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutScreenGooglePlayPaymentEffect
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutScreenInitEffect
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutScreenLoadEffect
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutScreenOrderEffect
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutScreenOrderStatusEffect
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutScreenPaymentMethodsEffect
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutScreenSingletons
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutScreenSlot
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutState
import com.github.kr328.clash.v2board.presentation.ui.order.GooglePlayPaymentState
import com.github.kr328.clash.v2board.presentation.ui.order.OrderCardContent
import com.github.kr328.clash.v2board.presentation.ui.order.OrderStatusState
import com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel
import com.github.kr328.clash.v2board.presentation.ui.order.PaymentMethodCardContent
import com.github.kr328.clash.v2board.presentation.ui.order.PaymentMethodCardRestartBlock
import com.github.kr328.clash.v2board.presentation.ui.order.PaymentMethodsState
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficChartDrawer
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficLoadEffect
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficStatCardContent
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficViewModel
import com.github.kr328.clash.v2board.util.FormatUtils
import com.github.kr328.clash.v2board.util.RichTextFormatter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.ShapePath
import com.overseaview.meta.R
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import java.util.Arrays
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import kotlin.ExceptionsKt
import kotlin.SafePublicationLazyImpl
import kotlin.SynchronizedLazyImpl
import kotlin.UNINITIALIZED_VALUE
import kotlin.UnsafeLazyImpl
import kotlin.UnsignedKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$3`
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$4`
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createSimpleCoroutineForSuspendFunction$1`
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createSimpleCoroutineForSuspendFunction$2`
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlin.text.`StringsKt__StringsKt$$ExternalSyntheticLambda0`
import kotlin.text.`StringsKt__StringsKt$$ExternalSyntheticLambda1`
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.MainDispatcherLoader
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.SerialDescriptorForNullable
import okhttp3.Headers
import okhttp3.TlsVersion
import okhttp3.internal.`LinkedTags$$ExternalSyntheticLambda0`
import okio._Base64
import okio._SegmentedByteString
import org.commonmark.text.Characters
import retrofit2.HttpException
import android.graphics.Color as AndroidColor

abstract class DrawableUtils {
    abstract fun getCornerPath(shapePath: ShapePath, angle: Float, interpolation: Float)

    companion object {
        // Checkout screen. It collects four state flows from the view model and keeps a snackbar
        // host plus several MutableState holders across recompositions. It starts the init, load
        // and order effects once, and re-runs the payment-method, order-status, checkout and
        // store-payment effects when their state values change. It renders a scaffold and, while
        // the cancel flag is true, a confirmation dialog. The selected-method, cancelling,
        // cancel-dialog and product holders are passed to several of these pieces, so all of them
        // read and write the same state objects.
        @JvmStatic
        fun CheckoutScreen(
            model: OrderViewModel,
            tradeNo: String,
            amount: Int,
            planId: Int,
            period: String,
            onBack: Function0<Unit>,
            onSuccess: Function0<Unit>,
            composer: ComposerImpl,
            changed: Int,
        ) {
            // The group key is a fixed constant. Each start call must be matched by the
            // endRestartGroup call at the bottom, on both the skip path and the render path.
            composer.startRestartGroup(676079687)
            // Each parameter owns a three-bit slot above bit 0: slot n is shifted by 1+3n, and the
            // code writes its 4-bit when the value differs and its 2-bit when it is the same. For
            // example, an unchanged tradeNo adds 16 (2 shifted into slot 1) and a changed one adds
            // 32.
            val dirty = changed or (if (composer.changedInstance(model)) 4 else 2) or
                (if (composer.changed(tradeNo)) 32 else 16) or
                (if (composer.changed(amount)) 256 else 128) or
                (if (composer.changed(planId)) 2048 else 1024) or
                (if (composer.changed(period)) 16384 else 8192) or
                (if (composer.changedInstance(onBack)) 131072 else 65536) or
                (if (composer.changedInstance(onSuccess)) 1048576 else 524288)
            // 0x92493 keeps bit 0 and the 2-bit of all seven slots. 599186 (0x92492) means bit 0
            // is clear and every parameter reported "same", so the body is skipped only when
            // nothing changed and the composer is in a skipping pass. One changed argument sets a
            // 4-bit instead, and the test fails.
            if ((0x92493 and dirty) == 599186 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Each collectAsState call subscribes to one view-model flow. Reading .value
                // further down makes this composition depend on it, so a new emission triggers
                // recomposition.
                val paymentMethodsState = Updater.collectAsState(model.paymentMethodsState, composer, 0)
                val checkoutState = Updater.collectAsState(model.checkoutState, composer, 0)
                val orderStatusState = Updater.collectAsState(model.orderStatusState, composer, 0)
                val googlePlayPaymentState = Updater.collectAsState(model.googlePlayPaymentState, composer, 0)
                // Replace groups give each remembered slot a stable position. The matching
                // end(false) must follow, or later remembered values would be read from the wrong
                // slots.
                composer.startReplaceGroup(2035432855)
                var snackbarValue = composer.rememberedValue()
                val empty = Composer.Empty
                // rememberedValue returns Composer.Empty on the first composition, so the snackbar
                // host state is created once and reused by every later pass.
                if (snackbarValue === empty) {
                    snackbarValue = SnackbarHostState()
                    composer.updateRememberedValue(snackbarValue)
                }
                val snackbarHostState = snackbarValue as SnackbarHostState
                composer.end(false)
                // Strings are resolved during composition so that the effects below can capture
                // them, and so that changed(text) can restart an effect when the locale or text
                // changes.
                val cancelledText = HandlerCompat.stringResource(R.string.v2_checkout_cancelled, composer)
                val actionFailedText = HandlerCompat.stringResource(R.string.v2_action_failed, composer)
                val unknownErrorText = HandlerCompat.stringResource(R.string.v2_error_unknown_generic, composer)
                val payFailedText = HandlerCompat.stringResource(R.string.v2_pay_failed, composer)
                val payCancelledText = HandlerCompat.stringResource(R.string.v2_pay_cancelled, composer)
                // The Android context comes from the composition local; effects that capture it
                // are rebuilt when a different context instance arrives.
                val context = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
                composer.startReplaceGroup(2035447102)
                // Selected payment method, initially null. The payment-methods effect, the
                // store-payment effect and the content slot all receive this same holder.
                var selectedMethodValue = composer.rememberedValue()
                if (selectedMethodValue === empty) {
                    selectedMethodValue = Updater.`mutableStateOf$default`(null)
                    composer.updateRememberedValue(selectedMethodValue)
                }
                val selectedMethodState = selectedMethodValue as MutableState<Any?>
                // Same create-once pattern for the cancel-dialog flag, which starts false; the top
                // bar, the dialog buttons and the dismiss lambda toggle it.
                var showDialogValue = `CachePolicy$EnumUnboxingLocalUtility`.m(2035449273, composer, false)
                if (showDialogValue === empty) {
                    showDialogValue = Updater.`mutableStateOf$default`(false)
                    composer.updateRememberedValue(showDialogValue)
                }
                val showCancelDialogState = showDialogValue as MutableState<Any?>
                var cancellingValue = `CachePolicy$EnumUnboxingLocalUtility`.m(2035451161, composer, false)
                if (cancellingValue === empty) {
                    cancellingValue = Updater.`mutableStateOf$default`(false)
                    composer.updateRememberedValue(cancellingValue)
                }
                val cancellingState = cancellingValue as MutableState<Any?>
                var googlePlayValue = `CachePolicy$EnumUnboxingLocalUtility`.m(2035454243, composer, false)
                if (googlePlayValue === empty) {
                    // The store-build flag is computed once, on first composition, and stays fixed
                    // for this composition's lifetime even if PaymentManager would later answer
                    // differently.
                    googlePlayValue = PaymentManager.isGooglePlayVersion()
                    composer.updateRememberedValue(googlePlayValue)
                }
                val isGooglePlay = googlePlayValue as Boolean
                composer.end(false)
                composer.startReplaceGroup(2035457921)
                var productValue = composer.rememberedValue()
                if (productValue === empty) {
                    productValue = Updater.`mutableStateOf$default`(null)
                    composer.updateRememberedValue(productValue)
                }
                // Holds the product looked up by the init effect. It starts as null and is handed
                // to the content slot so the UI can show it once loaded.
                val productState = productValue as MutableState<Any?>
                composer.end(false)
                composer.startReplaceGroup(2035463016)
                // These masks isolate the planId slot (bits 10–12) and the period slot (bits
                // 13–15). A value of 2048 or 16384 means that argument was reported as different
                // in this pass.
                val planIdBits = dirty and 0x1c00
                val periodBits = dirty and 0xe000
                // Example: the same planId but a new period gives periodBits 16384, so initInvalid
                // is true and the init block is rebuilt with the new period; a new context
                // instance alone also forces a rebuild.
                val initInvalid = (planIdBits == 2048) or (periodBits == 16384) or composer.changedInstance(context)
                var initValue = composer.rememberedValue()
                if (initInvalid || initValue === empty) {
                    initValue = CheckoutScreenInitEffect(isGooglePlay, planId, period, context, productState, null)
                    composer.updateRememberedValue(initValue)
                }
                val initBlock = initValue as suspend CoroutineScope.() -> Unit
                composer.end(false)
                // The init effect is keyed on planId, the store flag and period, so a
                // LaunchedEffectImpl is created only on first composition or when one of those
                // three keys changes.
                val googlePlayChanged = composer.changed(isGooglePlay as Any)
                val keysChanged = composer.changed(planId as Any) or googlePlayChanged or composer.changed(period)
                var initEffectValue = composer.rememberedValue()
                if (keysChanged || initEffectValue === empty) {
                    // The effect runs in the composer's apply coroutine context and executes the
                    // init block remembered just above.
                    initEffectValue = LaunchedEffectImpl(composer.applyCoroutineContext, initBlock)
                    composer.updateRememberedValue(initEffectValue)
                }
                composer.startReplaceGroup(2035488606)
                // The load block is recreated for a new planId, period or model instance. The
                // effect below is keyed on Unit, which never changes between compositions.
                val loadInvalid = (planIdBits == 2048) or (periodBits == 16384) or composer.changedInstance(model)
                var loadValue = composer.rememberedValue()
                if (loadInvalid || loadValue === empty) {
                    loadValue = CheckoutScreenLoadEffect(isGooglePlay, planId, period, model, null)
                    composer.updateRememberedValue(loadValue)
                }
                val loadBlock = loadValue as Function2<Any?, Any?, Any?>
                composer.end(false)
                // Starts loading checkout data; the Unit key gives the effect no key change to
                // react to across recompositions.
                Updater.LaunchedEffect(composer, Unit, loadBlock)
                composer.startReplaceGroup(2035495097)
                // Flag passed to the order effect; it starts false and persists across
                // recompositions.
                var orderCreatedValue = composer.rememberedValue()
                if (orderCreatedValue === empty) {
                    orderCreatedValue = Updater.`mutableStateOf$default`(false)
                    composer.updateRememberedValue(orderCreatedValue)
                }
                val orderCreatedState = orderCreatedValue as MutableState<Any?>
                composer.end(false)
                composer.startReplaceGroup(2035498914)
                val orderModelInvalid = (planIdBits == 2048) or (periodBits == 16384) or composer.changedInstance(model)
                // The tradeNo slot (0x70 equals 32) and the amount slot (0x380 equals 256) join
                // planId, period, model and context as reasons to rebuild the order block.
                val tradeNoBits = dirty and 0x70
                val orderInvalid = orderModelInvalid or (tradeNoBits == 32) or composer.changedInstance(context) or
                    ((dirty and 0x380) == 256)
                var orderValue = composer.rememberedValue()
                if (orderInvalid || orderValue === empty) {
                    orderValue = CheckoutScreenOrderEffect(
                        isGooglePlay, planId, period, model, tradeNo, context, orderCreatedState, amount, null,
                    )
                    composer.updateRememberedValue(orderValue)
                }
                val orderBlock = orderValue as Function2<Any?, Any?, Any?>
                composer.end(false)
                // The order effect is also keyed on Unit and is launched alongside the load
                // effect.
                Updater.LaunchedEffect(composer, Unit, orderBlock)
                val paymentMethods = paymentMethodsState.value as PaymentMethodsState
                composer.startReplaceGroup(2035520105)
                // changed(paymentMethodsState) compares the State object itself, not its value;
                // the value comparison happens through the effect key below.
                val methodsChanged = composer.changed(paymentMethodsState)
                var methodsValue = composer.rememberedValue()
                if (methodsChanged || methodsValue === empty) {
                    methodsValue = CheckoutScreenPaymentMethodsEffect(paymentMethodsState, selectedMethodState, null)
                    composer.updateRememberedValue(methodsValue)
                }
                val methodsBlock = methodsValue as Function2<Any?, Any?, Any?>
                composer.end(false)
                // Keyed on the current PaymentMethodsState value, so each new value emitted by the
                // flow relaunches the block that updates the selected method.
                Updater.LaunchedEffect(composer, paymentMethods, methodsBlock)
                // A coroutine scope tied to this composition, created once. Work launched from the
                // status effect through it belongs to the composition rather than to any single
                // effect run.
                var scopeValue = composer.rememberedValue()
                if (scopeValue === empty) {
                    scopeValue = Updater.createCompositionCoroutineScope(composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val coroutineScope = scopeValue as CoroutineScope
                val orderStatus = orderStatusState.value as OrderStatusState
                composer.startReplaceGroup(2035534730)
                val statusChanged = composer.changed(orderStatusState)
                // successBits masks the onSuccess slot (bits 19–21) and 0x70000 masks the onBack
                // slot; a changed navigation callback rebuilds the status block so that it never
                // calls a stale lambda.
                val successBits = dirty and 0x380000
                val statusInvalid = statusChanged or (successBits == 1048576) or ((dirty and 0x70000) == 131072) or
                    composer.changedInstance(coroutineScope) or composer.changed(cancelledText) or
                    composer.changed(actionFailedText) or composer.changedInstance(model)
                var statusValue = composer.rememberedValue()
                if (statusInvalid || statusValue === empty) {
                    statusValue = CheckoutScreenOrderStatusEffect(
                        onSuccess, onBack, coroutineScope, snackbarHostState, actionFailedText, model,
                        orderStatusState, cancellingState, cancelledText, null,
                    )
                    composer.updateRememberedValue(statusValue)
                }
                val statusBlock = statusValue as Function2<Any?, Any?, Any?>
                composer.end(false)
                // Relaunches whenever the order status value changes, passing the snackbar, texts
                // and cancelling flag to the status block.
                Updater.LaunchedEffect(composer, orderStatus, statusBlock)
                val checkout = checkoutState.value as CheckoutState
                composer.startReplaceGroup(2035560535)
                // Rebuilt for a new state holder, a new unknown-error text or a new model; the
                // effect below is keyed on the checkout value itself.
                val checkoutInvalid = composer.changed(checkoutState) or composer.changed(unknownErrorText) or
                    composer.changedInstance(model)
                var checkoutValue = composer.rememberedValue()
                if (checkoutInvalid || checkoutValue === empty) {
                    checkoutValue = CheckoutScreenCheckoutStateEffect(
                        snackbarHostState, unknownErrorText, model, checkoutState, null,
                    )
                    composer.updateRememberedValue(checkoutValue)
                }
                val checkoutBlock = checkoutValue as Function2<Any?, Any?, Any?>
                composer.end(false)
                // Each new CheckoutState value restarts the block that reacts to it and may post
                // to the snackbar.
                Updater.LaunchedEffect(composer, checkout, checkoutBlock)
                val googlePlayPayment = googlePlayPaymentState.value as GooglePlayPaymentState
                composer.startReplaceGroup(2035571851)
                // Combines the store-payment holder, the model, the onSuccess and tradeNo slots,
                // and both payment texts; any of them changing yields a fresh block.
                val googlePlayInvalid = composer.changed(googlePlayPaymentState) or composer.changedInstance(model) or
                    (successBits == 1048576) or (tradeNoBits == 32) or composer.changed(payFailedText) or
                    composer.changed(payCancelledText)
                var googlePlayPaymentValue = composer.rememberedValue()
                if (googlePlayInvalid || googlePlayPaymentValue === empty) {
                    googlePlayPaymentValue = CheckoutScreenGooglePlayPaymentEffect(
                        model, onSuccess, snackbarHostState, payFailedText, payCancelledText,
                        googlePlayPaymentState, selectedMethodState, tradeNo, null,
                    )
                    composer.updateRememberedValue(googlePlayPaymentValue)
                }
                val googlePlayBlock = googlePlayPaymentValue as Function2<Any?, Any?, Any?>
                composer.end(false)
                // Keyed on the store-payment state value, so each transition of that flow
                // relaunches the handler.
                Updater.LaunchedEffect(composer, googlePlayPayment, googlePlayBlock)
                // Scaffold arguments are positional: a top bar built from back, cancel-dialog and
                // cancelling state; a snackbar host bound to the remembered host state; and a
                // content lambda that receives nearly every parameter and holder. The trailing
                // integers are the callee's changed and default masks.
                ScaffoldKt.Scaffold_TvnljyQ(
                    null,
                    Thread_jvmKt.rememberComposableLambda(
                        -574080253,
                        CheckoutScreenSlot(onBack, showCancelDialogState, cancellingState, checkoutState),
                        composer,
                    ),
                    null,
                    Thread_jvmKt.rememberComposableLambda(31694529, InviteScreenSlot(snackbarHostState, 3), composer),
                    null, 0, 0L, 0L, null,
                    Thread_jvmKt.rememberComposableLambda(
                        -1650179368,
                        CheckoutScreenContent(
                            model, onSuccess, tradeNo, checkoutState, amount, isGooglePlay, planId, period, context,
                            productState, paymentMethodsState, selectedMethodState, onBack, googlePlayPaymentState,
                            cancellingState,
                        ),
                        composer,
                    ),
                    composer, 805309488, 501,
                )
                // The dialog is composed only while the flag is true; setting it false removes the
                // dialog from the composition on the next pass.
                if (showCancelDialogState.value as Boolean) {
                    composer.startReplaceGroup(2036082035)
                    var dismissValue = composer.rememberedValue()
                    if (dismissValue === empty) {
                        // The dismiss lambda captures only the dialog flag holder, which itself
                        // never changes, so it is created once and never invalidated.
                        dismissValue = `BasicTextKt$$ExternalSyntheticLambda9`(showCancelDialogState, 26)
                        composer.updateRememberedValue(dismissValue)
                    }
                    val onDismiss = dismissValue as Function0<Unit>
                    composer.end(false)
                    // The confirm slot receives the model, tradeNo and both flags; the dismiss
                    // button slot receives only the dialog flag.
                    CardKt.AlertDialog_Oix01E0(
                        onDismiss,
                        Thread_jvmKt.rememberComposableLambda(
                            -20852908,
                            CheckoutScreenSlot(model, tradeNo, showCancelDialogState, cancellingState),
                            composer,
                        ),
                        null,
                        Thread_jvmKt.rememberComposableLambda(
                            102428758,
                            CheckoutScreenDialogButton(showCancelDialogState, 0),
                            composer,
                        ),
                        CheckoutScreenSingletons.dialogIcon, CheckoutScreenSingletons.dialogTitle,
                        null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 16276,
                    )
                }
            }
            // endRestartGroup returns a scope when this call can be restarted. The block receives
            // the original arguments and the caller's changed mask (not dirty), so a restarted
            // call works out its change bits again.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = `CardKt$$ExternalSyntheticLambda2`(
                    model, tradeNo, amount, planId, period, onBack, onSuccess, changed,
                )
            }
        }

        // Centered empty-state column: a large fixed glyph, an optional title, a message (shown as
        // an empty string when null) and a button that appears only when both actionLabel and
        // onAction are present. The defaults bits 0x20 and 0x40 select null for actionLabel and
        // onAction.
        @JvmStatic
        fun ClashEmptyState(
            text: String,
            modifier: Modifier,
            icon: String,
            title: String?,
            message: String?,
            actionLabel: String?,
            onAction: Function0<Unit>?,
            composer: ComposerImpl,
            changed: Int,
            defaults: Int,
        ) {
            composer.startRestartGroup(372125630)
            // 0x1b6 sets slots 0–2 to the value 6 (the 4-bit plus the 2-bit), so text, modifier
            // and icon always count as unchanged and never by themselves force this body to run.
            var dirty = changed or 0x1b6
            // A slot is compared only when the caller left it at zero (uncertain); a caller that
            // already knows the state passes it in changed and skips the comparison.
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(title)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(message)) 16384 else 8192)
            }
            // Bit 0x20 of defaults marks actionLabel as omitted. Its slot is then set to 0x30000
            // (the same value as the forced slots) and the argument is replaced with null further
            // down.
            val actionLabelDefault = defaults and 0x20
            var label = actionLabel
            if (actionLabelDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(actionLabel)) 131072 else 65536)
            }
            // Bit 0x40 marks onAction as omitted and works the same way on slot 6 (0x180000).
            val onActionDefault = defaults and 0x40
            var action = onAction
            if (onActionDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onAction)) 1048576 else 524288)
            }
            val currentText: String
            val currentModifier: Modifier
            val currentIcon: String
            // Skips only when all seven slots carry the "same" bit and bit 0 is clear; the three
            // forced slots always carry it.
            if ((dirty and 0x92493) == 599186 && composer.skipping) {
                composer.skipToGroupEnd()
                currentText = text
                currentModifier = modifier
                currentIcon = icon
            } else {
                val companion: Modifier = Modifier
                // Defaults are applied only on the render path; on the skip path label and action
                // keep the passed values, which then go into the restart block.
                if (actionLabelDefault != 0) {
                    label = null
                }
                if (onActionDefault != 0) {
                    action = null
                }
                // The outer box fills the whole available space and centers its single column
                // child.
                val fillMaxSize = SizeKt.FillWholeMaxSize
                val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val boxHash = composer.compositeKeyHashCode
                // compositeKeyHashCode is a Long; xor-ing the upper 32 bits into the lower ones
                // folds it into the Int the node stores. For example, 0x0000000100000002 becomes 1
                // xor 2 = 3.
                val boxHashInt = (boxHash xor (boxHash ushr 32)).toInt()
                val boxLocals = composer.currentCompositionLocalScope()
                val boxModifier = AbsoluteAlignment.materializeModifier(composer, fillMaxSize)
                val constructor = ComposeUiNode.Constructor
                // startReusableNode begins a node group. createNode runs only while inserting new
                // content; on recomposition useNode reattaches the node already in the slot table.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // The setters run in a fixed order: measure policy, composition locals, key hash,
                // deactivation check, then modifier. Set skips the write when the value is
                // unchanged, while init writes only once.
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set_impl(composer, boxLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                Updater.init_impl(composer, boxHashInt, setKeyHash)
                val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile_impl(composer, deactivatedAssertion)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set_impl(composer, boxModifier, setModifier)
                val horizontal = Alignment.CenterHorizontally
                // Children are centered horizontally with 16 dp between each pair of siblings.
                val columnPolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy_0680j_4(16f), horizontal, composer, 54,
                )
                val columnHash = composer.compositeKeyHashCode
                val columnHashInt = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                Updater.set_impl(composer, columnLocals, setLocals)
                `ColumnScope$_CC`.m(columnHashInt, composer, setKeyHash, composer, deactivatedAssertion)
                Updater.set_impl(composer, columnModifier, setModifier)
                val typography = TypographyKt.LocalTypography
                // The glyph is a fixed literal. The shifted slot (dirty shr 6 and 0xe) moves this
                // function's slot 2 into the Text's first parameter slot.
                TextKt.Text_Nvy7gAk(
                    "\ud83d\udced", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    (composer.consume(typography) as Typography).displaySmall, composer,
                    dirty shr 6 and 0xe, 0, 131070,
                )
                composer.startReplaceGroup(-1983456048)
                // The title is only composed when non-null. Its change state comes from slot 3
                // (dirty shr 9 and 0xe), which lines up with Text's text parameter.
                if (title != null) {
                    val titleMedium = (composer.consume(typography) as Typography).titleMedium
                    TextKt.Text_Nvy7gAk(
                        title, null, 0L, 0L, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, titleMedium,
                        composer, dirty shr 9 and 0xe, 0, 130046,
                    )
                }
                composer.end(false)
                // A null message renders as an empty Text rather than being left out, so the
                // column keeps the same number of children.
                val shownMessage = message ?: ""
                val bodyLarge = (composer.consume(typography) as Typography).bodyLarge
                TextKt.Text_Nvy7gAk(
                    shownMessage, null,
                    (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L, null, 0L,
                    TextAlign(3), 0L, 0, false, 0, 0, bodyLarge, composer, 0, 0, 130042,
                )
                composer.startReplaceGroup(-1983440530)
                // Both values are needed: a label without a callback, or a callback without a
                // label, shows no button. The onAction slot (dirty shr 18 and 0xe) becomes the
                // Button's onClick slot.
                if (label != null && action != null) {
                    CardKt.Button(
                        action, null, false, null, null, null, null, null,
                        Thread_jvmKt.rememberComposableLambda(
                            964172480, ClashEmptyStateActionContent(label, 0), composer,
                        ),
                        composer, dirty shr 18 and 0xe or 0x30000000, 510,
                    )
                }
                `ColumnScope$_CC`.m(composer, false, true, true)
                currentIcon = "\ud83d\udced"
                currentText = ""
                currentModifier = companion
            }
            // The restart block gets title, message, label and action as resolved on this pass,
            // together with the original changed and defaults masks.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = ClashEmptyStateRestartBlock(
                    currentText, currentModifier, currentIcon, title, message, label, action, changed, defaults,
                )
            }
        }

        // Centered error column with a fixed glyph, the message in the error colour, and a retry
        // button only when onRetry is non-null. Slot 0 is message, slot 1 is onRetry, and slot 2
        // (modifier) is forced to the constant 0x180.
        @JvmStatic
        fun ClashErrorState(
            changed: Int,
            composer: ComposerImpl,
            modifier: Modifier,
            message: String,
            onRetry: Function0<Unit>?,
        ) {
            composer.startRestartGroup(1605511121)
            // 0x180 puts the value 6 in slot 2, so modifier never triggers a re-render; only
            // message and onRetry are compared.
            val dirty = changed or (if (composer.changed(message)) 4 else 2) or
                (if (composer.changedInstance(onRetry)) 32 else 16) or 0x180
            val currentModifier: Modifier
            // 0x93 keeps bit 0 and the 2-bit of slots 0–2; 146 (0x92) means all three are marked
            // same and no recomposition is forced.
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
                currentModifier = modifier
            } else {
                val companion: Modifier = Modifier
                val fillMaxSize = SizeKt.FillWholeMaxSize
                val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val boxHash = composer.compositeKeyHashCode
                val boxHashInt = (boxHash xor (boxHash ushr 32)).toInt()
                val boxLocals = composer.currentCompositionLocalScope()
                val boxModifier = AbsoluteAlignment.materializeModifier(composer, fillMaxSize)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set_impl(composer, boxLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                Updater.init_impl(composer, boxHashInt, setKeyHash)
                val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile_impl(composer, deactivatedAssertion)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set_impl(composer, boxModifier, setModifier)
                val horizontal = Alignment.CenterHorizontally
                val arrangement = Arrangement.spacedBy_0680j_4(16f)
                // The inner column gets 32 dp padding on every side inside the full-size centering
                // box.
                val paddedModifier = SpacerKt.padding_3ABfNKs(companion, 32f)
                val columnPolicy = ColumnKt.columnMeasurePolicy(arrangement, horizontal, composer, 54)
                val columnHash = composer.compositeKeyHashCode
                val columnHashInt = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnModifier = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                Updater.set_impl(composer, columnLocals, setLocals)
                `ColumnScope$_CC`.m(columnHashInt, composer, setKeyHash, composer, deactivatedAssertion)
                Updater.set_impl(composer, columnModifier, setModifier)
                val typography = TypographyKt.LocalTypography
                TextKt.Text_Nvy7gAk(
                    "\u274c", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    (composer.consume(typography) as Typography).displaySmall, composer, 6, 0, 131070,
                )
                val bodyLarge = (composer.consume(typography) as Typography).bodyLarge
                // The message Text receives this function's slot 0 directly, since message is also
                // Text's first parameter.
                TextKt.Text_Nvy7gAk(
                    message, null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).error, 0L, null,
                    0L, TextAlign(3), 0L, 0, false, 0, 0, bodyLarge, composer, dirty and 0xe, 0, 130042,
                )
                composer.startReplaceGroup(-675717293)
                // Without a retry callback the column holds only the glyph and the message; dirty
                // shr 3 moves the onRetry slot into Button's onClick slot.
                if (onRetry != null) {
                    CardKt.Button(
                        onRetry, null, false, null, null, null, null, null,
                        ClashStatesSingletons.buttonContent, composer, dirty shr 3 and 0xe or 0x30000000, 510,
                    )
                }
                `ColumnScope$_CC`.m(composer, false, true, true)
                currentModifier = companion
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = ClashStatesRestartBlock(message, onRetry, currentModifier, changed)
            }
        }

        // Centered spinner above a message in the onSurfaceVariant colour. Modifier is forced
        // unchanged (6 in slot 0), and only message (slot 1) is compared.
        @JvmStatic
        fun ClashLoadingState(modifier: Modifier, message: String, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(1301394053)
            val dirty = changed or 6 or (if (composer.changed(message)) 32 else 16)
            val currentModifier: Modifier
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
                currentModifier = modifier
            } else {
                val companion: Modifier = Modifier
                val fillMaxSize = SizeKt.FillWholeMaxSize
                val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val boxHash = composer.compositeKeyHashCode
                val boxHashInt = (boxHash xor (boxHash ushr 32)).toInt()
                val boxLocals = composer.currentCompositionLocalScope()
                val boxModifier = AbsoluteAlignment.materializeModifier(composer, fillMaxSize)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set_impl(composer, boxLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                Updater.init_impl(composer, boxHashInt, setKeyHash)
                val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile_impl(composer, deactivatedAssertion)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set_impl(composer, boxModifier, setModifier)
                val horizontal = Alignment.CenterHorizontally
                val columnPolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy_0680j_4(16f), horizontal, composer, 54,
                )
                val columnHash = composer.compositeKeyHashCode
                // The halves are xor-ed in the other order here; xor is commutative, so the folded
                // hash equals the one the other layouts compute.
                val columnHashInt = ((columnHash ushr 32) xor columnHash).toInt()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                Updater.set_impl(composer, columnLocals, setLocals)
                `ColumnScope$_CC`.m(columnHashInt, composer, setKeyHash, composer, deactivatedAssertion)
                Updater.set_impl(composer, columnModifier, setModifier)
                ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                val bodyMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                TextKt.Text_Nvy7gAk(
                    message, null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant,
                    0L, null, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer, dirty shr 3 and 0xe, 0, 131066,
                )
                // Two node ends: the first closes the column and the second closes the box that
                // encloses it.
                composer.end(true)
                composer.end(true)
                currentModifier = companion
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = `CanvasKt$$ExternalSyntheticLambda0`(changed, 17, currentModifier, message)
            }
        }

        // Thin wrapper that shows ClashErrorState with message and a retry callback that is always
        // present, so the retry button is always shown.
        @JvmStatic
        fun ConfigErrorScreen(message: String, onRetry: Function0<Unit>, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-2048008909)
            val dirty = (if (composer.changed(message)) 4 else 2) or changed or
                (if (composer.changedInstance(onRetry)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // 0x7e keeps only slots 0 and 1 and drops bit 0. ClashErrorState uses the same
                // slot order (message, then onRetry), so the states carry over without
                // recomputation.
                ClashErrorState(dirty and 0x7e, composer, null, message, onRetry)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = V2BoardActivityActionRestartBlock(message, onRetry, changed, 0)
            }
        }

        // Loading screen that renders the dashboard skeleton; the skip test here looks only at bit
        // 0 of changed.
        @JvmStatic
        fun ConfigLoadingScreen(message: String, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(1565764659)
            // The render path runs only when bit 0 of changed is set or the composer is not
            // skipping.
            if ((changed and 1) == 0 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                ImageLoaders.DashboardSkeleton(0, composer)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = V2BoardActivityRestartBlock(message, changed, 0)
            }
        }

        // Renders one Dialog for each back-stack entry that is visible. An entry is visible if its
        // lifecycle is at least STARTED, or always while inspection mode is on. The function also
        // keeps a list of dialogs waiting for disposal, which the effect at the end drains as
        // transitions finish.
        @JvmStatic
        fun DialogHost(navigator: DialogNavigator, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(294589392)
            // Navigator sits in slot 0 as 4 (changed) or 2 (same). The mask 0xb keeps bits 0, 1
            // and 3, and the result equals 2 only when navigator is the same and no force bit is
            // set.
            if ((((if (composer.changed(navigator)) 4 else 2) or changed) and 0xb) != 2 || !composer.skipping) {
                val saveableStateHolder = SaverKt.rememberSaveableStateHolder(composer)
                val backStackState = Updater.collectAsState(navigator.state.backStack, composer, 8)
                val backStack = backStackState.value as List<*>
                composer.startReplaceableGroup(467378629)
                // In inspection mode (tooling previews) lifecycles are not driven, so every entry
                // counts as visible.
                val inspecting = composer.consume(InspectionModeKt.LocalInspectionMode) as Boolean
                composer.startReplaceableGroup(1157296644)
                val backStackChanged = composer.changed(backStack)
                var visibleValue = composer.rememberedValue()
                val empty = Composer.Empty
                // The visible list is rebuilt from scratch whenever the back-stack list changes;
                // otherwise the remembered list is kept and updated in place by
                // PopulateVisibleList.
                if (backStackChanged || visibleValue === empty) {
                    val visible = SnapshotStateList<Any?>()
                    visibleValue = visible
                    val started = ArrayList<Any?>()
                    for (item in backStack) {
                        val entry = item as NavBackStackEntry
                        // Example: entries A (RESUMED) and B (CREATED) give a visible list of [A]
                        // normally, and [A, B] in inspection mode.
                        if (if (inspecting) true else entry._lifecycle.state.isAtLeast(Lifecycle.State.STARTED)) {
                            started.add(item)
                        }
                    }
                    visible.addAll(started)
                    composer.updateRememberedValue(visibleValue)
                }
                composer.end(false)
                val visibleEntries = visibleValue as SnapshotStateList<Any?>
                composer.end(false)
                // Registers one lifecycle observer effect per back-stack entry, which edits
                // visibleEntries as lifecycles move.
                PopulateVisibleList(visibleEntries, backStackState.value as List<*>, composer, 64)
                val transitionsState = Updater.collectAsState(navigator.state.transitionsInProgress, composer, 8)
                composer.startReplaceableGroup(-492369756)
                // The list of dialogs pending disposal is created once and shared between the
                // dialog content lambdas and the transitions effect.
                var disposingValue = composer.rememberedValue()
                if (disposingValue === empty) {
                    disposingValue = SnapshotStateList<Any?>()
                    composer.updateRememberedValue(disposingValue)
                }
                composer.end(false)
                val dialogsToDispose = disposingValue as SnapshotStateList<Any?>
                composer.startReplaceableGroup(875188318)
                // Iterates over the snapshot list directly, so adding or removing an entry changes
                // which dialogs are composed on the next pass.
                val iterator = visibleEntries.listIterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next() as NavBackStackEntry
                    val destination = entry.destination as DialogNavigator.Destination
                    // The dismiss callback is bound to this navigator and this specific entry, so
                    // dismissing one dialog affects only its own entry.
                    val onDismiss = `DialogHostKt$DialogHost$1$1`(0, navigator, entry)
                    val content = Thread_jvmKt.composableLambda(
                        composer, 1129586364,
                        `DialogHostKt$DialogHost$1$2`(entry, saveableStateHolder, dialogsToDispose, navigator, destination),
                    )
                    // Dialog properties come from the destination, and the content runs inside the
                    // saveable state holder so each entry keeps its own saved state.
                    Preconditions.Dialog(onDismiss, destination.dialogProperties, content, composer, 384, 0)
                }
                composer.end(false)
                val transitions = transitionsState.value as Set<*>
                composer.startReplaceableGroup(1618982084)
                // The transitions block is rebuilt when the transitions State object, the
                // navigator or the disposal list changes.
                val transitionsInvalid = composer.changed(transitionsState) or composer.changed(navigator) or
                    composer.changed(dialogsToDispose)
                var transitionsValue = composer.rememberedValue()
                if (transitionsInvalid || transitionsValue === empty) {
                    transitionsValue = `DialogHostKt$DialogHost$2$1`(transitionsState, navigator, dialogsToDispose, null)
                    composer.updateRememberedValue(transitionsValue)
                }
                composer.end(false)
                // Keyed on the current set of transitions and the disposal list, so completing or
                // starting a transition relaunches the block.
                Updater.LaunchedEffect(
                    transitions, dialogsToDispose, transitionsValue as Function2<Any?, Any?, Any?>, composer,
                )
            } else {
                composer.skipToGroupEnd()
            }
            // If no restart scope is returned the function ends here; otherwise the block receives
            // changed and the navigator.
            val restartScope = composer.endRestartGroup() ?: return
            restartScope.block = `PopupLayout$Content$4`(changed, 8, navigator)
        }

        // Full-width clickable card for one Knowledge item. The preview text is derived from body
        // (or title when body is null) and is cached until id or body changes.
        @JvmStatic
        fun KnowledgeCard(knowledge: Knowledge, onClick: Function0<Unit>, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-633124241)
            val knowledgeChanged = composer.changed(knowledge)
            val plainFormat = 2
            val dirty = (if (knowledgeChanged) 4 else 2) or changed or
                (if (composer.changedInstance(onClick)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val spacing = composer.consume(ClashThemeKt.LocalClashSpacing) as ClashSpacing
                val id = knowledge.id
                val body = knowledge.body
                composer.startReplaceGroup(797320525)
                // The cache is keyed on id and body only, so a change to title alone does not
                // refresh a preview already built from the body.
                val previewInvalid = composer.changed(id) or composer.changed(body)
                var previewValue = composer.rememberedValue()
                if (previewInvalid || previewValue === Composer.Empty) {
                    // Falls back to title only when body is null; an empty body string still wins
                    // over the title.
                    val source = knowledge.body ?: knowledge.title
                    // The format code is 3 when isMarkdown() is true and 2 otherwise;
                    // RichTextFormatter turns the source into plain text using that code.
                    previewValue = RichTextFormatter.toPlainText(if (knowledge.isMarkdown()) 3 else plainFormat, source)
                    composer.updateRememberedValue(previewValue)
                }
                val preview = previewValue as String
                composer.end(false)
                val modifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                val noPadding = 0f
                // Zero padding leaves spacing to the content lambda, which gets the theme spacing,
                // the item and the preview; dirty and 0x70 passes onClick's slot through
                // unchanged.
                ImageLoaders.ClashCard_cvt1tFE(
                    modifier, onClick, 0.0f, null, 0L, PaddingValuesImpl(noPadding, noPadding, noPadding, noPadding),
                    false,
                    Thread_jvmKt.rememberComposableLambda(
                        -926330262, OrderCardContent(spacing, knowledge, preview, 7), composer,
                    ),
                    composer, dirty and 0x70 or 0xc30006, 92,
                )
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = `CanvasKt$$ExternalSyntheticLambda0`(changed, 22, knowledge, onClick)
            }
        }

        // Knowledge list screen: collects the list state, starts the model's load effect once, and
        // shows a scaffold with a back-navigating top bar and a content lambda that opens items
        // through onOpen.
        @JvmStatic
        fun KnowledgeListScreen(
            model: KnowledgeViewModel,
            onBack: Function0<Unit>,
            onOpen: Function1<Any?, Unit>,
            composer: ComposerImpl,
            changed: Int,
        ) {
            composer.startRestartGroup(2002710170)
            // Slots are model, onBack and onOpen; the test with 0x93 and 146 skips only when all
            // three are reported unchanged.
            if (((changed or (if (composer.changedInstance(model)) 4 else 2) or
                    (if (composer.changedInstance(onBack)) 32 else 16) or
                    (if (composer.changedInstance(onOpen)) 256 else 128)) and 0x93) == 146 && composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                val listState = Updater.collectAsState(model.listState, composer, 0)
                val spacing = composer.consume(ClashThemeKt.LocalClashSpacing) as ClashSpacing
                composer.startReplaceGroup(1062673111)
                val modelChanged = composer.changedInstance(model)
                var loadValue = composer.rememberedValue()
                // Only a new model instance rebuilds the load block. The Unit key below means the
                // effect gets no key change from recomposition.
                if (modelChanged || loadValue === Composer.Empty) {
                    loadValue = KnowledgeListLoadEffect(model, null)
                    composer.updateRememberedValue(loadValue)
                }
                val loadBlock = loadValue as Function2<Any?, Any?, Any?>
                composer.end(false)
                // The load runs in the composition's coroutine context and is tied to this
                // screen's lifetime in the composition.
                Updater.LaunchedEffect(composer, Unit, loadBlock)
                ScaffoldKt.Scaffold_TvnljyQ(
                    null,
                    Thread_jvmKt.rememberComposableLambda(1147780950, `ButtonKt$Button$2$1`(10, onBack, model), composer),
                    null, null, null, 0, 0L, 0L, null,
                    Thread_jvmKt.rememberComposableLambda(
                        -205194837,
                        `SnackbarHostKt$FadeInFadeOutWithScale$1$1`(spacing, onOpen, model, listState, 3),
                        composer,
                    ),
                    composer, 805306416, 509,
                )
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = `SegmentedButtonKt$$ExternalSyntheticLambda4`(model, onBack, onOpen, changed, 8)
            }
        }

        // Status tag that shows the language code upper-cased in the secondary colour.
        @JvmStatic
        fun LanguageChip(language: String, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-1556632236)
            if ((((if (composer.changed(language)) 4 else 2) or changed) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Locale.ROOT keeps the upper-casing independent of the device locale, so "en" is
                // always "EN" and never picks up a locale-specific letter form.
                ExceptionsKt.ClashStatusTag_3IgeMak(
                    language.uppercase(Locale.ROOT),
                    (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).secondary, null, composer, 0,
                )
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = V2BoardActivityRestartBlock(language, changed, 1)
            }
        }

        // One legend entry: a small square canvas filled by a draw lambda for color, a fixed gap,
        // then the label in bodySmall.
        @JvmStatic
        fun LegendItem(color: Long, label: String, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-1925919911)
            val dirty = changed or (if (composer.changed(color)) 4 else 2) or (if (composer.changed(label)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val spacing = composer.consume(ClashThemeKt.LocalClashSpacing) as ClashSpacing
                val vertical = Alignment.CenterVertically
                val companion: Modifier = Modifier
                val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 48)
                val rowHash = composer.compositeKeyHashCode
                val rowHashInt = (rowHash xor (rowHash ushr 32)).toInt()
                val rowLocals = composer.currentCompositionLocalScope()
                val rowModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.init_impl(composer, rowHashInt, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, rowModifier, ComposeUiNode.SetModifier)
                // The dot is a square whose width and height both equal the theme's iconSizeSmall.
                val dotModifier = SizeKt.height_3ABfNKs(
                    SizeKt.width_3ABfNKs(companion, spacing.iconSizeSmall), spacing.iconSizeSmall,
                )
                composer.startReplaceGroup(1438140358)
                // Slot 0 holds color (4 when changed). The draw lambda is recreated only for a new
                // colour, so the Canvas keeps the same lambda instance across unrelated
                // recompositions.
                val colorChanged = (dirty and 0xe) == 4
                var drawValue = composer.rememberedValue()
                if (colorChanged || drawValue === Composer.Empty) {
                    drawValue = `BroadcastFrameClock$$ExternalSyntheticLambda0`(3, color)
                    composer.updateRememberedValue(drawValue)
                }
                val onDraw = drawValue as Function1<Any?, Unit>
                composer.end(false)
                // The Canvas's changed argument is 0, so the callee compares dotModifier and
                // onDraw itself.
                ImageKt.Canvas(dotModifier, onDraw, composer, 0)
                SpacerKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, spacing.xs))
                TextKt.Text_Nvy7gAk(
                    label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall, composer,
                    dirty shr 3 and 0xe, 0, 131070,
                )
                composer.end(true)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = `TextFieldImplKt$$ExternalSyntheticLambda8`(color, label, changed, 2)
            }
        }

        // Composable with no UI that launches the notification permission request effect for
        // activity.
        @JvmStatic
        fun NotificationPermissionRequester(activity: ComponentActivity, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-1688718838)
            if ((((if (composer.changedInstance(activity)) 4 else 2) or changed) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(2035183850)
                val activityChanged = composer.changedInstance(activity)
                var requestValue = composer.rememberedValue()
                // A new activity instance rebuilds the request block; the Unit key below means the
                // effect is not relaunched by recomposition alone.
                if (activityChanged || requestValue === Composer.Empty) {
                    requestValue = NotificationPermissionRequestEffect(activity, null)
                    composer.updateRememberedValue(requestValue)
                }
                val requestBlock = requestValue as Function2<Any?, Any?, Any?>
                composer.end(false)
                // The effect's coroutine is tied to this composable's presence in the composition.
                Updater.LaunchedEffect(composer, Unit, requestBlock)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = `Updater$$ExternalSyntheticLambda0`(changed, 26, activity)
            }
        }

        // Fallback payment panel: a tip, the payment URL in a selectable field when one is
        // present, and a centered secondary button back to method selection.
        @JvmStatic
        fun PaymentFallbackMessage(
            changed: Int,
            composer: ComposerImpl,
            modifier: Modifier,
            paymentUrl: String?,
            onBackToSelect: Function0<Unit>,
        ) {
            composer.startRestartGroup(-261353868)
            // Slot 0 is paymentUrl, slot 1 is modifier and slot 2 is onBackToSelect; mask 0x93
            // checks all three for "same".
            val dirty = changed or (if (composer.changed(paymentUrl)) 4 else 2) or
                (if (composer.changed(modifier)) 32 else 16) or
                (if (composer.changedInstance(onBackToSelect)) 256 else 128)
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val spacing = composer.consume(ClashThemeKt.LocalClashSpacing) as ClashSpacing
                val paddedModifier = SpacerKt.padding_3ABfNKs(modifier, spacing.lg)
                val horizontal = Alignment.CenterHorizontally
                val columnPolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy_0680j_4(spacing.sm), horizontal, composer, 48,
                )
                val columnHash = composer.compositeKeyHashCode
                val columnHashInt = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnModifier = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.init_impl(composer, columnHashInt, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, columnModifier, ComposeUiNode.SetModifier)
                val tip = HandlerCompat.stringResource(R.string.v2_checkout_fallback_tip, composer)
                val bodyMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                TextKt.Text_Nvy7gAk(
                    tip, null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant,
                    0L, null, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 131066,
                )
                composer.startReplaceGroup(963388680)
                // Both null and blank URLs are hidden. For example, "   " shows no URL field, only
                // the tip and the button.
                if (paymentUrl != null && !paymentUrl.isBlank()) {
                    SimpleLayoutKt.SelectionContainer(
                        null,
                        Thread_jvmKt.rememberComposableLambda(
                            1956308008, ClashTextFieldContent(paymentUrl, 3), composer,
                        ),
                        composer, 48,
                    )
                }
                composer.end(false)
                // HorizontalAlignElement centers just the button within the column. dirty shr 3
                // and 0x70 moves the onBackToSelect slot into the button's onClick slot.
                UnsignedKt.ClashButton_E1wUwNU(
                    HandlerCompat.stringResource(R.string.v2_checkout_back_select, composer),
                    onBackToSelect, HorizontalAlignElement(horizontal), ClashButtonStyle.Secondary, null, false, false,
                    false, null, composer, dirty shr 3 and 0x70 or 0xc00, 496,
                )
                composer.end(true)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = ClashStatesRestartBlock(paymentUrl, modifier, onBackToSelect, changed, 3)
            }
        }

        // Card for one payment method. It computes the total and the fee for amount through the
        // method, and styles the border, the container colour and the elevation by whether the
        // card is selected.
        @JvmStatic
        fun PaymentMethodCard(
            method: PaymentMethod,
            selected: Boolean,
            amount: Int,
            onClick: Function0<Unit>,
            composer: ComposerImpl,
            changed: Int,
        ) {
            composer.startRestartGroup(-429211100)
            val methodChanged = composer.changed(method)
            val selectedBorderWidth = 2
            // Slots: method 0, selected 1, amount 2, onClick 3. The skip test with 0x493 and 1170
            // requires all four to be the same.
            val dirty = changed or (if (methodChanged) 4 else 2) or (if (composer.changed(selected)) 32 else 16) or
                (if (composer.changed(amount)) 256 else 128) or
                (if (composer.changedInstance(onClick)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Both values come from the method's own calculations for the given amount and are
                // passed to the content lambda as computed, with no further arithmetic here.
                val totalAmount = method.calculateTotalAmount(amount)
                val fee = method.calculateFee(amount)
                val spacing = composer.consume(ClashThemeKt.LocalClashSpacing) as ClashSpacing
                val borderColor: Long
                // Each branch uses its own replace-group key, so switching selection swaps which
                // group's slots are read instead of reusing them with different contents.
                if (selected) {
                    composer.startReplaceGroup(1264910911)
                    borderColor = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1264965688)
                    borderColor = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).outlineVariant
                    composer.end(false)
                }
                val containerColor: Long
                // The selected background is primaryContainer at 30% alpha; an unselected card
                // uses the plain surface colour.
                if (selected) {
                    composer.startReplaceGroup(1265085379)
                    containerColor = Color.`copy_wmQWz5c$default`(
                        0.3f, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primaryContainer,
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1265166847)
                    containerColor = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).surface
                    composer.end(false)
                }
                val modifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                // The border is 2 dp when selected and 1 dp otherwise, drawn with the medium shape
                // from the theme.
                val borderWidth = if (!selected) 1f else selectedBorderWidth.toFloat()
                val medium = (composer.consume(ShapesKt.LocalShapes) as Shapes).medium
                val brush = SolidColor(borderColor)
                val borderedModifier = modifier.then(BorderModifierNodeElement(borderWidth, brush, medium))
                // A selected card uses the CardHover elevation so it stands out from the others.
                val elevation = if (selected) ClashComponentElevation.CardHover else ClashComponentElevation.Card
                val md = spacing.md
                // Padding is spacing.md on all sides. dirty shr 6 and 0x70 moves the onClick slot
                // (3) into ClashCard's onClick slot (1).
                ImageLoaders.ClashCard_cvt1tFE(
                    borderedModifier, onClick, elevation, null, containerColor, PaddingValuesImpl(md, md, md, md),
                    false,
                    Thread_jvmKt.rememberComposableLambda(
                        785874761,
                        PaymentMethodCardContent(selected, spacing, method, fee, totalAmount),
                        composer,
                    ),
                    composer, dirty shr 6 and 0x70 or 0xc00000, 72,
                )
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = PaymentMethodCardRestartBlock(method, selected, amount, onClick, changed)
            }
        }

        // Lazy list of payment methods, with 16 dp content padding and 12 dp between items; each
        // item gets the selected id, the amount and onSelect.
        @JvmStatic
        fun PaymentMethodList(
            methods: List<*>,
            selectedId: Int?,
            amount: Int,
            onSelect: Function1<Any?, Unit>,
            composer: ComposerImpl,
            changed: Int,
        ) {
            composer.startRestartGroup(-628389867)
            val dirty = changed or (if (composer.changedInstance(methods)) 4 else 2) or
                (if (composer.changed(selectedId)) 32 else 16) or (if (composer.changed(amount)) 256 else 128) or
                (if (composer.changedInstance(onSelect)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The list is full width and then constrained by the tablet container modifier.
                val modifier = ExceptionsKt.`tabletListContainer_3ABfNKs$default`(SizeKt.fillMaxWidth(Modifier, 1.0f))
                val padding = 16f
                val contentPadding = PaddingValuesImpl(padding, padding, padding, padding)
                val arrangement = Arrangement.spacedBy_0680j_4(12f)
                composer.startReplaceGroup(1691352195)
                // The item lambda is rebuilt when the methods instance, selectedId (slot 0x70) or
                // amount (slot 0x380) or onSelect (slot 0x1c00) changes.
                val contentInvalid = composer.changedInstance(methods) or ((dirty and 0x70) == 32) or
                    ((dirty and 0x380) == 256) or ((dirty and 0x1c00) == 2048)
                var contentValue = composer.rememberedValue()
                if (contentInvalid || contentValue === Composer.Empty) {
                    // The item-building lambda captures all four inputs; the invalidation check
                    // above makes sure a changed input produces a new lambda.
                    val content = `DerivedSnapshotState$$ExternalSyntheticLambda0`(methods, selectedId, amount, onSelect, 4)
                    composer.updateRememberedValue(content)
                    contentValue = content
                }
                val content = contentValue as Function1<Any?, Unit>
                composer.end(false)
                // The LazyColumn invokes the content lambda to register items; 24960 is the
                // changed mask handed to it.
                ViewTree.LazyColumn(
                    modifier, null, contentPadding, arrangement, null, null, false, null, content, composer, 24960,
                )
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = `SnackbarHostKt$$ExternalSyntheticLambda0`(
                    methods, selectedId, amount, onSelect, changed, 16,
                )
            }
        }

        // Centered column with a spinner and the auto-success text, padded 24 dp and spaced 12 dp.
        @JvmStatic
        fun PaymentSuccessContent(modifier: Modifier, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-1692509242)
            if (((changed or (if (composer.changed(modifier)) 4 else 2)) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val paddedModifier = SpacerKt.padding_3ABfNKs(modifier, 24f)
                val horizontal = Alignment.CenterHorizontally
                val columnPolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy_0680j_4(12f), horizontal, composer, 54,
                )
                val columnHash = composer.compositeKeyHashCode
                val columnHashInt = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnModifier = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.init_impl(composer, columnHashInt, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, columnModifier, ComposeUiNode.SetModifier)
                ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                TextKt.Text_Nvy7gAk(
                    HandlerCompat.stringResource(R.string.v2_checkout_success_auto, composer), null, 0L, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0,
                    (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium, composer, 0, 0, 131070,
                )
                composer.end(true)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = `BoxKt$$ExternalSyntheticLambda0`(modifier, changed, 2)
            }
        }

        // Shows url in an Android view filling the column; the URL is trimmed before use and the
        // view is updated only when the trimmed value changes.
        @JvmStatic
        fun PaymentWebView(
            changed: Int,
            composer: ComposerImpl,
            modifier: Modifier,
            url: String,
            onBack: Function0<Unit>,
        ) {
            composer.startRestartGroup(891749024)
            val dirty = (if (composer.changed(url)) 4 else 2) or changed
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(-713033700)
                // Slot 0 is url; 4 means it changed, which forces the trimmed value to be
                // recomputed.
                val urlChanged = (dirty and 0xe) == 4
                var trimmedValue = composer.rememberedValue()
                val empty = Composer.Empty
                if (urlChanged || trimmedValue === empty) {
                    // Example: " abc " becomes "abc". If the next URL is "abc " it trims to the
                    // same string, so the update lambda below is not rebuilt.
                    trimmedValue = url.trim()
                    composer.updateRememberedValue(trimmedValue)
                }
                val trimmedUrl = trimmedValue as String
                composer.end(false)
                val spacing = composer.consume(ClashThemeKt.LocalClashSpacing) as ClashSpacing
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnHash = composer.compositeKeyHashCode
                val columnHashInt = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.init_impl(composer, columnHashInt, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, columnModifier, ComposeUiNode.SetModifier)
                composer.startReplaceGroup(1563790028)
                var factoryValue = composer.rememberedValue()
                // The factory lambda has no inputs and is created once, so the Android view is
                // created once for this composition slot.
                if (factoryValue === empty) {
                    factoryValue = `LinkedTags$$ExternalSyntheticLambda0`(12)
                    composer.updateRememberedValue(factoryValue)
                }
                val factory = factoryValue as Function1<Any?, Any?>
                composer.end(false)
                val fillMaxSize = SizeKt.FillWholeMaxSize
                composer.startReplaceGroup(1563800853)
                // changed(trimmedUrl) compares by equality, so only a genuinely different URL
                // rebuilds the update lambda.
                val trimmedChanged = composer.changed(trimmedUrl)
                var updateValue = composer.rememberedValue()
                if (trimmedChanged || updateValue === empty) {
                    updateValue = `UtilsKt$$ExternalSyntheticLambda0`(trimmedUrl, 6)
                    composer.updateRememberedValue(updateValue)
                }
                val update = updateValue as Function1<Any?, Unit>
                composer.end(false)
                // AndroidView calls the factory once and calls update on the view after
                // composition; the view fills the whole column.
                AndroidView_androidKt.AndroidView(factory, fillMaxSize, update, composer, 54)
                composer.end(true)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = ClashStatesRestartBlock(url, modifier, onBack, changed, 1)
            }
        }

        @JvmStatic
        fun PopulateVisibleList(
            transitionsInProgress: SnapshotStateList<Any?>,
            backStack: List<*>,
            composer: ComposerImpl,
            changed: Int,
        ) {
            composer.startRestartGroup(1537894851)
            val inspecting = composer.consume(InspectionModeKt.LocalInspectionMode) as Boolean
            for (entry in backStack as List<NavBackStackEntry>) {
                Updater.DisposableEffect(
                    entry._lifecycle,
                    `DialogHostKt$PopulateVisibleList$1$1`(transitionsInProgress, entry, inspecting),
                    composer,
                )
            }
            val restartScope = composer.endRestartGroup() ?: return
            restartScope.block = `NavHostKt$NavHost$14$1`(changed, 7, transitionsInProgress, backStack)
        }

        // QR payment panel: a tip, the payment content in a selectable field, and a row with a
        // copy button and a back button. The copy action runs in a coroutine scope owned by this
        // composition and writes through the platform clipboard.
        @JvmStatic
        fun QRCodePaymentContent(
            changed: Int,
            composer: ComposerImpl,
            modifier: Modifier,
            content: String,
            onBackToSelect: Function0<Unit>,
        ) {
            composer.startRestartGroup(-2106572846)
            // Slot 0 is content and slot 2 is onBackToSelect; slot 1 (modifier) gets only what the
            // caller passes in changed.
            val dirty = changed or (if (composer.changed(content)) 4 else 2) or
                (if (composer.changedInstance(onBackToSelect)) 256 else 128)
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val clipboard = composer.consume(CompositionLocalsKt.LocalClipboard) as Clipboard
                // The remembered scope outlives single recompositions, so a copy started by a
                // click is not tied to one composition pass.
                var scopeValue = composer.rememberedValue()
                val empty = Composer.Empty
                if (scopeValue === empty) {
                    scopeValue = Updater.createCompositionCoroutineScope(composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val coroutineScope = scopeValue as CoroutineScope
                val spacing = composer.consume(ClashThemeKt.LocalClashSpacing) as ClashSpacing
                val paddedModifier = SpacerKt.padding_3ABfNKs(modifier, spacing.lg)
                val horizontal = Alignment.CenterHorizontally
                val columnPolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy_0680j_4(spacing.md), horizontal, composer, 48,
                )
                val columnHash = composer.compositeKeyHashCode
                val columnHashInt = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnModifier = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set_impl(composer, columnLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                Updater.init_impl(composer, columnHashInt, setKeyHash)
                val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile_impl(composer, deactivatedAssertion)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set_impl(composer, columnModifier, setModifier)
                val tip = HandlerCompat.stringResource(R.string.v2_checkout_qrcode_tip, composer)
                val bodyMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                TextKt.Text_Nvy7gAk(
                    tip, null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer,
                    1572864, 0, 131006,
                )
                // Selection lets the user copy the content by hand as well.
                SimpleLayoutKt.SelectionContainer(
                    null,
                    Thread_jvmKt.rememberComposableLambda(-1217840597, ClashTextFieldContent(content, 4), composer),
                    composer, 48,
                )
                // The button row is centered horizontally inside the column.
                val alignElement = HorizontalAlignElement(horizontal)
                val rowPolicy = RowKt.rowMeasurePolicy(
                    Arrangement.spacedBy_0680j_4(spacing.sm), Alignment.Top, composer, 0,
                )
                val rowHash = composer.compositeKeyHashCode
                val rowHashInt = (rowHash xor (rowHash ushr 32)).toInt()
                val rowLocals = composer.currentCompositionLocalScope()
                val rowModifier = AbsoluteAlignment.materializeModifier(composer, alignElement)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                Updater.set_impl(composer, rowLocals, setLocals)
                `ColumnScope$_CC`.m(rowHashInt, composer, setKeyHash, composer, deactivatedAssertion)
                Updater.set_impl(composer, rowModifier, setModifier)
                val copyLabel = HandlerCompat.stringResource(R.string.v2_checkout_copy_btn, composer)
                composer.startReplaceGroup(1823196348)
                // The copy lambda is rebuilt when the content slot changed, or when the scope or
                // the clipboard is a different instance, so it never copies stale text.
                val copyInvalid = ((dirty and 0xe) == 4) or
                    (composer.changedInstance(coroutineScope) or composer.changedInstance(clipboard))
                var copyValue = composer.rememberedValue()
                if (copyInvalid || copyValue === empty) {
                    copyValue = `ComposerImpl$$ExternalSyntheticLambda0`(coroutineScope, clipboard, content, 16)
                    composer.updateRememberedValue(copyValue)
                }
                val onCopy = copyValue as Function0<Unit>
                composer.end(false)
                // The changed mask 3072 (0xc00) sets the style slot to 6; the label and onCopy are
                // left for the button to compare.
                UnsignedKt.ClashButton_E1wUwNU(
                    copyLabel, onCopy, null, ClashButtonStyle.Primary, null, false, false, false,
                    null, composer, 3072, 500,
                )
                // dirty shr 3 and 0x70 moves onBackToSelect from slot 2 into the button's onClick
                // slot, together with the same fixed style bits.
                UnsignedKt.ClashButton_E1wUwNU(
                    HandlerCompat.stringResource(R.string.v2_checkout_back_select, composer),
                    onBackToSelect, null, ClashButtonStyle.Secondary, null, false, false, false, null, composer,
                    dirty shr 3 and 0x70 or 0xc00, 500,
                )
                // The two node ends close the button row and then the outer column, in that order.
                composer.end(true)
                composer.end(true)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = ClashStatesRestartBlock(content, modifier, onBackToSelect, changed, 2)
            }
        }

        // Clickable card with 12 dp rounded corners, the surface colour and 2 dp elevation; icon,
        // title and subtitle go to the content lambda.
        @JvmStatic
        fun QuickActionCard(
            icon: ImageVector,
            title: String,
            subtitle: String,
            onClick: Function0<Unit>,
            modifier: Modifier,
            composer: ComposerImpl,
            changed: Int,
        ) {
            composer.startRestartGroup(1565238612)
            // Five slots (icon, title, subtitle, onClick, modifier); 0x2493 and 9362 skip only
            // when all five are the same.
            if (((changed or (if (composer.changed(icon)) 4 else 2) or (if (composer.changed(title)) 32 else 16) or
                    (if (composer.changed(subtitle)) 256 else 128) or
                    (if (composer.changedInstance(onClick)) 2048 else 1024) or
                    (if (composer.changed(modifier)) 16384 else 8192)) and 0x2493) == 9362 && composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                // clickable wraps the caller's modifier, so any padding or size the caller set
                // applies to the clickable area.
                CardKt.Card(
                    ImageKt.`clickable_oSLSa3U$default`(modifier, false, null, onClick, 15),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12f),
                    CardKt.cardColors_ro_MJ88(
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).surface, composer, 0,
                    ),
                    CardKt.cardElevation_aqJV_2Y(62, 2f),
                    Thread_jvmKt.rememberComposableLambda(
                        -517713886, OrderCardContent(icon, title, subtitle, 2), composer,
                    ),
                    composer, 196608, 16,
                )
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = LoginScreenRestartBlock(icon, title, subtitle, onClick, modifier, changed)
            }
        }

        // Traffic chart with a legend. It draws logs on a fixed-height canvas using primary,
        // secondary, surface and a faded outline colour, and then shows upload and download legend
        // items in the same primary and secondary colours.
        @JvmStatic
        fun TrafficChart(logs: List<*>, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-285844362)
            if ((((if (composer.changedInstance(logs)) 4 else 2) or changed) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val spacing = composer.consume(ClashThemeKt.LocalClashSpacing) as ClashSpacing
                val colorScheme = ColorSchemeKt.LocalColorScheme
                val primary = (composer.consume(colorScheme) as ColorScheme).primary
                val secondary = (composer.consume(colorScheme) as ColorScheme).secondary
                val surface = (composer.consume(colorScheme) as ColorScheme).surface
                // The grid colour is outlineVariant at 30% alpha.
                val gridColor = Color.`copy_wmQWz5c$default`(0.3f, (composer.consume(colorScheme) as ColorScheme).outlineVariant)
                val companion: Modifier = Modifier
                val chartModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), spacing.chartHeight)
                composer.startReplaceGroup(-112319625)
                // The drawer captures logs and all four colours; a theme change or a new logs
                // instance produces a new drawer and so a redraw with the new values.
                val drawInvalid = composer.changedInstance(logs) or composer.changed(gridColor) or
                    composer.changed(primary) or composer.changed(secondary) or composer.changed(surface)
                var drawValue = composer.rememberedValue()
                if (drawInvalid || drawValue === Composer.Empty) {
                    val drawer = TrafficChartDrawer(logs, gridColor, primary, secondary, surface)
                    composer.updateRememberedValue(drawer)
                    drawValue = drawer
                }
                val onDraw = drawValue as Function1<Any?, Unit>
                composer.end(false)
                // The canvas is full width with its height taken from spacing.chartHeight.
                ImageKt.Canvas(chartModifier, onDraw, composer, 0)
                val legendModifier = SpacerKt.`padding_qDBjuR0$default`(
                    SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, spacing.sm, 0.0f, 0.0f, 13,
                )
                val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Center, Alignment.CenterVertically, composer, 54)
                val rowHash = composer.compositeKeyHashCode
                val rowHashInt = (rowHash xor (rowHash ushr 32)).toInt()
                val rowLocals = composer.currentCompositionLocalScope()
                val rowModifier = AbsoluteAlignment.materializeModifier(composer, legendModifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.init_impl(composer, rowHashInt, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, rowModifier, ComposeUiNode.SetModifier)
                // The legend reuses primary and secondary from above, so its dots match the
                // colours handed to the chart drawer.
                LegendItem(primary, HandlerCompat.stringResource(R.string.v2_traffic_upload, composer), composer, 0)
                SpacerKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, spacing.md))
                LegendItem(secondary, HandlerCompat.stringResource(R.string.v2_traffic_download, composer), composer, 0)
                composer.end(true)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = `StringsKt__StringsKt$$ExternalSyntheticLambda0`(logs, changed, 2)
            }
        }

        // Scrollable traffic page: a stat card for logs followed by two cards whose content
        // lambdas both receive logs.
        @JvmStatic
        fun TrafficChartContent(logs: List<*>, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-2009728303)
            val dirty = (if (composer.changedInstance(logs)) 4 else 2) or changed
            if ((dirty and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val spacing = composer.consume(ClashThemeKt.LocalClashSpacing) as ClashSpacing
                // The modifier is built inside out: full size, tablet container, vertical scroll
                // with a remembered scroll state, then spacing.lg padding.
                val modifier = SpacerKt.padding_3ABfNKs(
                    ImageKt.`verticalScroll$default`(
                        ExceptionsKt.`tabletListContainer_3ABfNKs$default`(SizeKt.FillWholeMaxSize),
                        ImageKt.rememberScrollState(composer),
                    ),
                    spacing.lg,
                )
                val columnPolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy_0680j_4(spacing.lg), Alignment.Start, composer, 0,
                )
                val columnHash = composer.compositeKeyHashCode
                val columnHashInt = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.init_impl(composer, columnHashInt, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, columnModifier, ComposeUiNode.SetModifier)
                // dirty and 0xe passes the logs slot straight through, so the stat card can skip
                // when the list instance is unchanged.
                TrafficStatCard(logs, composer, dirty and 0xe)
                ImageLoaders.ClashCard_cvt1tFE(
                    null, null, 0.0f, null, 0L, null, false,
                    Thread_jvmKt.rememberComposableLambda(-1684585790, InviteGuideCardContent(spacing, logs, 2), composer),
                    composer, 12582912, 127,
                )
                ImageLoaders.ClashCard_cvt1tFE(
                    null, null, 0.0f, null, 0L, null, false,
                    Thread_jvmKt.rememberComposableLambda(1444423929, InviteGuideCardContent(spacing, logs, 3), composer),
                    composer, 12582912, 127,
                )
                composer.end(true)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = `StringsKt__StringsKt$$ExternalSyntheticLambda0`(logs, changed, 1)
            }
        }

        // Traffic screen: collects the model state, starts the load effect once, and shows a
        // scaffold with a back-navigating top bar and content built from the model and that state.
        @JvmStatic
        fun TrafficChartScreen(model: TrafficViewModel, onBack: Function0<Unit>, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(48806701)
            if (((changed or (if (composer.changedInstance(model)) 4 else 2) or
                    (if (composer.changedInstance(onBack)) 32 else 16)) and 0x13) == 18 && composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                val trafficState = Updater.collectAsState(model.state, composer, 0)
                val spacing = composer.consume(ClashThemeKt.LocalClashSpacing) as ClashSpacing
                composer.startReplaceGroup(2024588301)
                val modelChanged = composer.changedInstance(model)
                var loadValue = composer.rememberedValue()
                // Only a new model instance rebuilds the load block; the Unit key below means
                // recomposition alone does not relaunch it.
                if (modelChanged || loadValue === Composer.Empty) {
                    loadValue = TrafficLoadEffect(model, null)
                    composer.updateRememberedValue(loadValue)
                }
                val loadBlock = loadValue as Function2<Any?, Any?, Any?>
                composer.end(false)
                Updater.LaunchedEffect(composer, Unit, loadBlock)
                ScaffoldKt.Scaffold_TvnljyQ(
                    null,
                    Thread_jvmKt.rememberComposableLambda(-205224983, `ButtonKt$Button$2$1`(14, onBack, model), composer),
                    null, null, null, 0, 0L, 0L, null,
                    Thread_jvmKt.rememberComposableLambda(-1136588738, ClashCardContent(9, model, trafficState), composer),
                    composer, 805306416, 509,
                )
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = `CanvasKt$$ExternalSyntheticLambda0`(changed, 25, model, onBack)
            }
        }

        // One log row: on the left the formatted time and the total; on the right, end-aligned,
        // the labelled upload and download amounts formatted by FormatUtils.
        @JvmStatic
        fun TrafficLogItem(log: TrafficLog, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-2018280506)
            if (((changed or (if (composer.changed(log)) 4 else 2)) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val spacing = composer.consume(ClashThemeKt.LocalClashSpacing) as ClashSpacing
                val companion: Modifier = Modifier
                // The row is full width with spacing.xs vertical padding, and SpaceBetween pushes
                // the two columns to opposite edges.
                val rowModifierSource = SpacerKt.`padding_VpY3zN4$default`(
                    SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, spacing.xs, 1,
                )
                val spaceBetween = Arrangement.SpaceBetween
                val vertical = Alignment.CenterVertically
                val rowPolicy = RowKt.rowMeasurePolicy(spaceBetween, vertical, composer, 54)
                val rowHash = composer.compositeKeyHashCode
                val rowHashInt = (rowHash xor (rowHash ushr 32)).toInt()
                val rowLocals = composer.currentCompositionLocalScope()
                val rowModifier = AbsoluteAlignment.materializeModifier(composer, rowModifierSource)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set_impl(composer, rowLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                Updater.init_impl(composer, rowHashInt, setKeyHash)
                val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile_impl(composer, deactivatedAssertion)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set_impl(composer, rowModifier, setModifier)
                // spacing.xxs is the gap between the stacked lines in both columns.
                val xxs = spacing.xxs
                val timePolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy_0680j_4(xxs), Alignment.Start, composer, 0,
                )
                val timeHash = composer.compositeKeyHashCode
                val timeHashInt = (timeHash xor (timeHash ushr 32)).toInt()
                val timeLocals = composer.currentCompositionLocalScope()
                val timeModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, timePolicy, setMeasurePolicy)
                Updater.set_impl(composer, timeLocals, setLocals)
                `ColumnScope$_CC`.m(timeHashInt, composer, setKeyHash, composer, deactivatedAssertion)
                Updater.set_impl(composer, timeModifier, setModifier)
                val formattedTime = log.formattedTime
                val bodyMedium = CardKt.getTypography(composer).bodyMedium
                val weight = FontWeight.Medium
                TextKt.Text_Nvy7gAk(
                    formattedTime, null, 0L, 0L, weight, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer,
                    1572864, 0, 131006,
                )
                // The total line is the localized label, one space, then the formatted byte count
                // of totalTraffic.
                val totalText = HandlerCompat.stringResource(R.string.v2_traffic_total, composer) + " " +
                    FormatUtils.formatBytes(log.totalTraffic)
                val bodySmall = CardKt.getTypography(composer).bodySmall
                TextKt.Text_Nvy7gAk(
                    totalText, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, bodySmall, composer, 0, 0, 131066,
                )
                // Closes the left column before the right column opens, so the two columns are
                // siblings in the row.
                composer.end(true)
                val end = Alignment.End
                // The right column aligns its children to the end, so both amount rows line up on
                // the right edge.
                val amountsPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(xxs), end, composer, 48)
                val amountsHash = composer.compositeKeyHashCode
                val amountsHashInt = (amountsHash xor (amountsHash ushr 32)).toInt()
                val amountsLocals = composer.currentCompositionLocalScope()
                val amountsModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, amountsPolicy, setMeasurePolicy)
                Updater.set_impl(composer, amountsLocals, setLocals)
                `ColumnScope$_CC`.m(amountsHashInt, composer, setKeyHash, composer, deactivatedAssertion)
                Updater.set_impl(composer, amountsModifier, setModifier)
                val xs = spacing.xs
                val uploadPolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(xs), vertical, composer, 48)
                val uploadHash = composer.compositeKeyHashCode
                val uploadHashInt = (uploadHash xor (uploadHash ushr 32)).toInt()
                val uploadLocals = composer.currentCompositionLocalScope()
                val uploadModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, uploadPolicy, setMeasurePolicy)
                Updater.set_impl(composer, uploadLocals, setLocals)
                `ColumnScope$_CC`.m(uploadHashInt, composer, setKeyHash, composer, deactivatedAssertion)
                Updater.set_impl(composer, uploadModifier, setModifier)
                val uploadLabel = HandlerCompat.stringResource(R.string.v2_traffic_upload, composer)
                val uploadLabelStyle = CardKt.getTypography(composer).labelSmall
                TextKt.Text_Nvy7gAk(
                    uploadLabel, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, uploadLabelStyle, composer, 0, 0, 131066,
                )
                // The first amount row formats u and uses the primary colour; the second row
                // formats d and uses the secondary colour.
                val uploadBytes = FormatUtils.formatBytes(log.u)
                val uploadStyle = CardKt.getTypography(composer).bodySmall
                TextKt.Text_Nvy7gAk(
                    uploadBytes, null, CardKt.getColorScheme(composer).primary, 0L, weight, 0L, null, 0L, 0, false, 0,
                    0, uploadStyle, composer, 1572864, 0, 131002,
                )
                composer.end(true)
                val downloadPolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(xs), vertical, composer, 48)
                val downloadHash = composer.compositeKeyHashCode
                val downloadHashInt = (downloadHash xor (downloadHash ushr 32)).toInt()
                val downloadLocals = composer.currentCompositionLocalScope()
                val downloadModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, downloadPolicy, setMeasurePolicy)
                Updater.set_impl(composer, downloadLocals, setLocals)
                `ColumnScope$_CC`.m(downloadHashInt, composer, setKeyHash, composer, deactivatedAssertion)
                Updater.set_impl(composer, downloadModifier, setModifier)
                val downloadLabel = HandlerCompat.stringResource(R.string.v2_traffic_download, composer)
                val downloadLabelStyle = CardKt.getTypography(composer).labelSmall
                TextKt.Text_Nvy7gAk(
                    downloadLabel, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, downloadLabelStyle, composer, 0, 0, 131066,
                )
                val downloadBytes = FormatUtils.formatBytes(log.d)
                val downloadStyle = CardKt.getTypography(composer).bodySmall
                TextKt.Text_Nvy7gAk(
                    downloadBytes, null, CardKt.getColorScheme(composer).secondary, 0L, weight, 0L, null, 0L, 0, false,
                    0, 0, downloadStyle, composer, 1572864, 0, 131002,
                )
                // The single call with three trues closes the open download row, the right column
                // and the outer row, in that order.
                `ColumnScope$_CC`.m(composer, true, true, true)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = `StringsKt__StringsKt$$ExternalSyntheticLambda1`(changed, 4, log)
            }
        }

        // Summary card: totals u and d over all logs and passes the combined sum, u, and d to the
        // content lambda.
        @JvmStatic
        fun TrafficStatCard(logs: List<*>, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-2039256294)
            if ((((if (composer.changedInstance(logs)) 4 else 2) or changed) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Two separate passes over the list. Every element is cast to TrafficLog, so an
                // element of another type throws ClassCastException. Example: logs with (u 100, d
                // 50) and (u 200, d 30) give 300 and 80, so the total is 380; an empty list gives
                // 0, 0 and 0.
                val uploadIterator = logs.iterator()
                var upload = 0L
                while (uploadIterator.hasNext()) {
                    upload = (uploadIterator.next() as TrafficLog).u + upload
                }
                val downloadIterator = logs.iterator()
                var download = 0L
                while (downloadIterator.hasNext()) {
                    download = (downloadIterator.next() as TrafficLog).d + download
                }
                val spacing = composer.consume(ClashThemeKt.LocalClashSpacing) as ClashSpacing
                // The card uses its own defaults; only the content lambda carries data.
                ImageLoaders.ClashCard_cvt1tFE(
                    null, null, 0.0f, null, 0L, null, false,
                    Thread_jvmKt.rememberComposableLambda(
                        -1362704107, TrafficStatCardContent(spacing, upload + download, upload, download), composer,
                    ),
                    composer, 12582912, 127,
                )
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = `StringsKt__StringsKt$$ExternalSyntheticLambda0`(logs, changed, 3)
            }
        }

        /** Builds the store product id for a plan and its price period. */
        @JvmStatic
        fun mapToProductId(planId: Int, priceKey: String): String {
            // Example: planId 7 with "year_price" gives "sub_plan_7_yearly". Any unrecognized key,
            // including a misspelled one, falls back to "monthly".
            val period = when (priceKey) {
                "year_price" -> "yearly"
                "half_year_price" -> "semiannual"
                "onetime_price" -> "onetime"
                "three_year_price" -> "triyearly"
                "two_year_price" -> "biyearly"
                "quarter_price" -> "quarterly"
                else -> "monthly"
            }
            // The id is built by plain concatenation, with no check that planId is positive.
            return "sub_plan_" + planId + "_" + period
        }

        /** Shows the editable list overlay for [initial]; returns the edited map, the initial one or null on reset. */
        @JvmStatic
        suspend fun requestEditTextMap(
            initial: Map<*, *>,
            activity: BaseActivity,
            keyAdapter: StringTextAdapter,
            valueAdapter: StringTextAdapter,
            title: CharSequence,
        ): Map<*, *>? {
            val context: Context = activity
            // The editable rows are built on Dispatchers.Default, so work on a large map stays off
            // the calling thread.
            val values = withContext(
                Dispatchers.Default,
                EditableValueLoader(initial, null) as suspend CoroutineScope.() -> List<*>,
            )
            val adapter = EditableTextMapAdapter(context, values, keyAdapter, valueAdapter)
            // Action used by the overlay to add new entries; it shares the adapter and the title
            // with the overlay.
            val newItemAction = AccessControlActivityMainTask(context, title, adapter, null, 2)
            val result = coroutineScope(
                EditableListOverlayRequest(context, adapter, title, newItemAction, null)
                    as suspend CoroutineScope.() -> EditableListOverlayResult,
            )
            // The overlay result is mapped by ordinal: 0 returns the untouched initial map, 1
            // returns the edited rows and 2 returns null.
            return when (result.ordinal) {
                0 -> initial
                // toMap keeps the last value for a repeated key, so duplicate keys entered in the
                // editor collapse into one entry.
                1 -> (adapter.values as Iterable<Pair<Any?, Any?>>).toMap()
                2 -> null
                else -> throw HttpException()
            }
        }

        // Appends one element the way joinToString does: through transform if present, otherwise
        // as text, a Char or its toString.
        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(builder: StringBuilder, element: Any?, transform: Function1<Any?, CharSequence>?) {
            // A transform takes priority over every other branch, even for null and CharSequence
            // elements.
            if (transform != null) {
                (builder as Appendable).append(transform.invoke(element))
                return
            }
            // Null goes through append(CharSequence), which on a StringBuilder writes the four
            // characters "null".
            if (if (element == null) true else element is CharSequence) {
                (builder as Appendable).append(element as CharSequence?)
                return
            }
            // Chars are appended as a single character and not through toString, which gives the
            // same text without the extra String.
            if (element is Char) {
                (builder as Appendable).append(element)
                return
            }
            (builder as Appendable).append(element.toString() as CharSequence)
        }

        // Closes a resource after a block ends. With no pending exception it closes directly and
        // lets any close failure propagate; with a pending one it keeps that exception primary.
        @JvmStatic
        fun closeFinally(closeable: AutoCloseable?, cause: Throwable?) {
            if (closeable != null) {
                // The type checks try platform resource types that use release or recycle instead
                // of close; anything matched by none of them throws IllegalArgumentException.
                if (cause == null) {
                    if (closeable is AutoCloseable) {
                        closeable.close()
                        return
                    }
                    if (closeable is ExecutorService) {
                        `ViewCompat$$ExternalSyntheticApiModelOutline0`.m(closeable as ExecutorService)
                        return
                    }
                    if (closeable is TypedArray) {
                        (closeable as TypedArray).recycle()
                        return
                    }
                    if (closeable is MediaMetadataRetriever) {
                        (closeable as MediaMetadataRetriever).release()
                        return
                    }
                    if (closeable is MediaDrm) {
                        (closeable as MediaDrm).release()
                        return
                    }
                    if (closeable is DrmManagerClient) {
                        (closeable as DrmManagerClient).release()
                        return
                    }
                    if (closeable !is ContentProviderClient) {
                        throw IllegalArgumentException()
                    }
                    (closeable as ContentProviderClient).release()
                    return
                }
                // When a block already failed, the close goes through
                // CachePolicy$EnumUnboxingLocalUtility.m, and anything thrown there is attached to
                // cause as suppressed, so the caller still sees the original failure.
                try {
                    `CachePolicy$EnumUnboxingLocalUtility`.m(closeable)
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }

        /** Merges cached and network headers; end-to-end network headers replace cached ones. */
        @JvmStatic
        fun combineHeaders(cachedHeaders: Headers, networkHeaders: Headers): Headers {
            // Holds alternating names and values; 20 is room for ten headers before the list
            // grows.
            val namesAndValues = ArrayList<String>(20)
            val cachedSize = cachedHeaders.size
            for (index in 0 until cachedSize) {
                val fieldName = cachedHeaders.name(index)
                val value = cachedHeaders.value(index)
                // A cached header is kept unless it is a Warning whose value starts with "1", or
                // an end-to-end header that the network response also carries. Content-Length,
                // Content-Encoding and Content-Type are always taken from the cache. Example:
                // cached "ETag: a" with network "ETag: b" drops a and later adds b.
                if ((!"Warning".equals(fieldName, ignoreCase = true) || !value.startsWith("1", false)) &&
                    ("Content-Length".equals(fieldName, ignoreCase = true) ||
                        "Content-Encoding".equals(fieldName, ignoreCase = true) ||
                        "Content-Type".equals(fieldName, ignoreCase = true) ||
                        !isEndToEnd(fieldName) || networkHeaders[fieldName] == null)
                ) {
                    // The name is validated before it is stored; values are trimmed of surrounding
                    // whitespace.
                    Characters.headersCheckName(fieldName)
                    namesAndValues.add(fieldName)
                    namesAndValues.add(value.trim())
                }
            }
            val networkSize = networkHeaders.size
            for (index in 0 until networkSize) {
                val fieldName = networkHeaders.name(index)
                // From the network side only end-to-end headers are copied, minus the three
                // content headers already taken from the cache, so hop-by-hop network headers
                // never replace cached ones.
                if (!"Content-Length".equals(fieldName, ignoreCase = true) &&
                    !"Content-Encoding".equals(fieldName, ignoreCase = true) &&
                    !"Content-Type".equals(fieldName, ignoreCase = true) && isEndToEnd(fieldName)
                ) {
                    val value = networkHeaders.value(index)
                    Characters.headersCheckName(fieldName)
                    namesAndValues.add(fieldName)
                    namesAndValues.add(value.trim())
                }
            }
            return Headers(namesAndValues.toTypedArray())
        }

        // Scales the colour's existing alpha by alpha/255 with integer division. Example: alpha
        // 255 with alpha 128 gives 128; alpha 128 with 128 gives 16384/255 = 64.
        @JvmStatic
        fun compositeARGBWithAlpha(color: Int, alpha: Int): Int {
            return ColorUtils.setAlphaComponent(color, AndroidColor.alpha(color) * alpha / 255)
        }

        // Returns a Bitmap for drawable. A BitmapDrawable whose bitmap already has the wanted
        // config is returned as is, either when inexact sizes are allowed or when the size
        // multiplier is exactly 1. In every other case the drawable is rendered into a new bitmap
        // scaled by that multiplier.
        @JvmStatic
        fun convertToBitmap(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: Size,
            scale: Int,
            allowInexactSize: Boolean,
        ): Bitmap {
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // The wanted config is the requested one, unless it is null or a hardware config,
                // in which case it is ARGB_8888; a bitmap with any other config always takes the
                // rendering path.
                if (bitmap.config ==
                    (if (config != null && !UnsignedKt.isHardware(config)) config else Bitmap.Config.ARGB_8888)
                ) {
                    // With allowInexactSize the existing bitmap is reused whatever its dimensions,
                    // which avoids any allocation.
                    if (allowInexactSize) {
                        return bitmap
                    }
                    val width = bitmap.width
                    val height = bitmap.height
                    val original = Size.ORIGINAL
                    // Size.ORIGINAL means the source dimensions are the target, so the multiplier
                    // is computed against the bitmap itself; otherwise the target width and height
                    // go through toPx with scale.
                    if (_FileSystems.computeSizeMultiplier(
                            width, height,
                            if (size == original) bitmap.width else _Utils.toPx(size.width, scale),
                            if (size == original) bitmap.height else _Utils.toPx(size.height, scale), scale,
                        ) == 1.0
                    ) {
                        return bitmap
                    }
                }
            }
            // The drawable is drawn through the result of mutate(), which gives it its own state
            // instead of one shared with other drawables from the same source.
            val mutated = drawable.mutate()
            var width = (mutated as? BitmapDrawable)?.bitmap?.width ?: mutated.intrinsicWidth
            // Drawables without an intrinsic size report zero or less, so 512 is used for that
            // axis.
            if (width <= 0) {
                width = 512
            }
            var height = (mutated as? BitmapDrawable)?.bitmap?.height ?: mutated.intrinsicHeight
            if (height <= 0) {
                height = 512
            }
            val original = Size.ORIGINAL
            // The same multiplier applies to both axes, which keeps the aspect ratio.
            val multiplier = _FileSystems.computeSizeMultiplier(
                width, height,
                if (size == original) width else _Utils.toPx(size.width, scale),
                if (size == original) height else _Utils.toPx(size.height, scale), scale,
            )
            // Example: a source of 100×50 with multiplier 1.5 gives a 150×75 bitmap; roundToInt
            // rounds half up, so 0.5 values round up.
            val targetWidth = (width * multiplier).roundToInt()
            val targetHeight = (multiplier * height).roundToInt()
            // A hardware config is replaced with ARGB_8888 because a software Canvas cannot draw
            // into a hardware bitmap.
            val bitmap = Bitmap.createBitmap(
                targetWidth, targetHeight,
                if (config == null || UnsignedKt.isHardware(config)) Bitmap.Config.ARGB_8888 else config,
            )
            // The bounds are saved first because the drawing step overwrites them.
            val bounds = mutated.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            mutated.setBounds(0, 0, targetWidth, targetHeight)
            mutated.draw(Canvas(bitmap))
            // The original bounds are restored, so callers that keep using the drawable see it
            // laid out as before.
            mutated.setBounds(left, top, right, bottom)
            return bitmap
        }

        // Builds a continuation that will run block with receiver and then resume completion,
        // without going through any interceptor.
        @JvmStatic
        fun createCoroutineUnintercepted(
            receiver: Continuation<*>,
            completion: Continuation<*>,
            block: Function2<*, *, *>,
        ): Continuation<*> {
            // Suspend lambdas that already extend BaseContinuationImpl create their own
            // continuation directly.
            if (block is BaseContinuationImpl) {
                return block.create(receiver, completion as Continuation<Any?>)
            }
            val context = completion.context
            // Any other block is wrapped in one of two adapters, chosen by whether completion has
            // the empty context or some other context.
            if (context === EmptyCoroutineContext) {
                return `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$3`(
                    completion, receiver, block,
                )
            }
            return `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$4`(
                completion, context, block, receiver,
            )
        }

        // Adds an editable key/value map preference to screen. It sets the placeholder text, runs
        // the configure block, and starts a coroutine on the main dispatcher that binds the
        // preference to the property reference value.
        @JvmStatic
        fun editableTextMap(
            screen: PreferenceScreenImpl,
            value: MutablePropertyReference0Impl,
            title: Int,
            configure: OverrideSettingsScreenConfigure?,
            mask: Int,
        ) {
            val placeholder = R.string.dont_modify
            // Bit 0x40 of mask means configure was not supplied, and a fixed default lambda is
            // used in its place.
            val configureBlock = (
                if ((mask and 0x40) != 0) `AsyncImagePainter$$ExternalSyntheticLambda0`(20) else configure
                ) as Function1<Any?, Any?>
            val impl = EditableTextMapImpl(screen, title)
            // The placeholder text is read from the screen's context at the moment the preference
            // is built.
            impl.placeholder = screen.context.getText(placeholder)
            configureBlock.invoke(impl)
            // The binder runs on the main dispatcher in screen's scope, so its lifetime follows
            // the screen.
            screen.launch(
                MainDispatcherLoader.dispatcher,
                block = EditableTextMapBinder(impl, screen, null, value) as suspend CoroutineScope.() -> Unit,
            )
        }

        // Maps the JVM protocol names to TlsVersion. Matching is exact and case-sensitive, so
        // "tlsv1.2" throws IllegalArgumentException.
        @JvmStatic
        fun forJavaName(javaName: String): TlsVersion {
            return when (javaName) {
                "TLSv1.1" -> TlsVersion.TLS_1_1
                "TLSv1.2" -> TlsVersion.TLS_1_2
                "TLSv1.3" -> TlsVersion.TLS_1_3
                "TLSv1" -> TlsVersion.TLS_1_0
                "SSLv3" -> TlsVersion.SSL_3_0
                else -> throw IllegalArgumentException("Unexpected TLS version: " + javaName)
            }
        }

        // Follows SerialDescriptorForNullable wrappers through original, however deep the nesting;
        // any other descriptor yields null.
        @JvmStatic
        fun getCapturedKClass(descriptor: SerialDescriptor): KClass<*>? {
            if (descriptor is SerialDescriptorForNullable) {
                return getCapturedKClass(descriptor.original)
            }
            return null
        }

        // Resolves a theme attribute through the view's context and passes the view's canonical
        // class name along to the resolver.
        @JvmStatic
        fun getColor(view: View, attribute: Int): Int {
            return UnsignedKt.resolveOrThrow(attribute, view.context, view.javaClass.canonicalName)
        }

        // Returns the intercepted form of a continuation, computing it once per ContinuationImpl
        // and caching it on that object.
        @JvmStatic
        fun intercepted(continuation: Continuation<*>): Continuation<*> {
            val impl = continuation as? ContinuationImpl
            if (impl != null) {
                val cached = impl.intercepted
                // On the first call the interceptor in the context, if there is one, wraps the
                // continuation in a DispatchedContinuation; without an interceptor the
                // continuation itself is used.
                if (cached == null) {
                    val interceptor = impl.context[ContinuationInterceptor]
                    val result: Continuation<Any?> = if (interceptor != null) {
                        DispatchedContinuation(interceptor as CoroutineDispatcher, impl)
                    } else {
                        impl
                    }
                    // Caching the result means later calls return this same instance, even if
                    // called often.
                    impl.intercepted = result
                    return result
                }
                return cached
            }
            // Continuations that are not ContinuationImpl cannot cache anything and are returned
            // unchanged.
            return continuation
        }

        // Decides whether an ARGB colour counts as light by converting it to CIE XYZ and testing
        // whether relative luminance Y exceeds half. Alpha is ignored, except that the exact value
        // 0 returns false at once.
        @JvmStatic
        fun isColorLight(color: Int): Boolean {
            // Only an all-zero int, which is fully transparent black, takes this shortcut; opaque
            // black still runs the full calculation and yields false.
            if (color != 0) {
                val local = ColorUtils.TEMP_ARRAY
                // A scratch array held in ColorUtils.TEMP_ARRAY is reused and created on first
                // use, which avoids allocating one per call.
                var xyz = local.get()
                if (xyz == null) {
                    xyz = DoubleArray(3)
                    local.set(xyz)
                }
                val red = AndroidColor.red(color)
                val green = AndroidColor.green(color)
                val blue = AndroidColor.blue(color)
                if (xyz.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                }
                // Each channel goes through the sRGB transfer curve: a linear segment below
                // 0.04045, and otherwise ((c+0.055)/1.055)^2.4.
                val redRatio = red / 255.0
                val redLinear = if (redRatio < 0.04045) {
                    redRatio / 12.92
                } else {
                    Math.pow((redRatio + 0.055) / 1.055, 2.4)
                }
                val greenRatio = green / 255.0
                val greenLinear = if (greenRatio < 0.04045) {
                    greenRatio / 12.92
                } else {
                    Math.pow((greenRatio + 0.055) / 1.055, 2.4)
                }
                val blueRatio = blue / 255.0
                val blueLinear = if (blueRatio < 0.04045) {
                    blueRatio / 12.92
                } else {
                    Math.pow((blueRatio + 0.055) / 1.055, 2.4)
                }
                xyz[0] = (0.1805 * blueLinear + (0.3576 * greenLinear + 0.4124 * redLinear)) * 100.0
                // Y is a weighted sum of the linear channels, scaled to 0–100. White gives 100, so
                // it is light; grey 128 gives about 21.6, so it is not.
                val luminance = (0.0722 * blueLinear + (0.7152 * greenLinear + 0.2126 * redLinear)) * 100.0
                xyz[1] = luminance
                xyz[2] = (blueLinear * 0.9505 + (greenLinear * 0.1192 + redLinear * 0.0193)) * 100.0
                // Only Y decides the answer. The X and Z values written into the array do not
                // affect the result.
                if (luminance / 100.0 > 0.5) {
                    return true
                }
            }
            return false
        }

        // Returns false for the hop-by-hop connection headers, compared without case, and true for
        // every other name.
        @JvmStatic
        fun isEndToEnd(fieldName: String): Boolean {
            return !"Connection".equals(fieldName, ignoreCase = true) &&
                !"Keep-Alive".equals(fieldName, ignoreCase = true) &&
                !"Proxy-Authenticate".equals(fieldName, ignoreCase = true) &&
                !"Proxy-Authorization".equals(fieldName, ignoreCase = true) &&
                !"TE".equals(fieldName, ignoreCase = true) &&
                !"Trailers".equals(fieldName, ignoreCase = true) &&
                !"Transfer-Encoding".equals(fieldName, ignoreCase = true) &&
                !"Upgrade".equals(fieldName, ignoreCase = true)
        }

        // Scales the overlay's own alpha by the fraction alpha, then composites it over
        // background. Example: an opaque overlay with alpha 0.5 gets round(127.5) = 128.
        @JvmStatic
        fun layer(background: Int, alpha: Float, overlay: Int): Int {
            return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(overlay, Math.round(AndroidColor.alpha(overlay) * alpha)),
                background,
            )
        }

        // Chooses a Lazy implementation from the ordinal of mode: 0 gives SynchronizedLazyImpl, 1
        // gives SafePublicationLazyImpl, 2 gives UnsafeLazyImpl, and any other ordinal throws.
        @JvmStatic
        fun lazy(mode: Int, initializer: Function0<*>): Lazy<*> {
            val ordinal = `Animation$_CC`.ordinal(mode)
            // The two non-synchronized variants start with the UNINITIALIZED_VALUE marker, so the
            // first access is what runs initializer.
            if (ordinal != 0) {
                val uninitialized = UNINITIALIZED_VALUE
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw HttpException()
                    }
                    val unsafeLazy = UnsafeLazyImpl()
                    unsafeLazy.initializer = initializer
                    unsafeLazy._value = uninitialized
                    return unsafeLazy
                }
                val publicationLazy = SafePublicationLazyImpl()
                publicationLazy.initializer = initializer
                publicationLazy._value = uninitialized
                return publicationLazy
            }
            return SynchronizedLazyImpl(initializer)
        }

        /** Returns the "sha256/" pin (base64 SHA-256 of the public key) of [certificate]. */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun pin(certificate: X509Certificate): String {
            // Builds the result as "sha256/" followed by the Base64 text of the SHA-256 digest of
            // the public key's encoded form.
            val builder = StringBuilder("sha256/")
            val encoded = certificate.publicKey.encoded
            val length = encoded.size
            val size = encoded.size.toLong()
            var index = 0
            // The bounds checks and the copy cover the whole encoded key, offset 0 to its full
            // length.
            _SegmentedByteString.checkOffsetAndCount(size, 0L, length.toLong())
            _FileSystems.copyOfRangeToIndexCheck(length, encoded.size)
            val keyBytes = Arrays.copyOfRange(encoded, 0, length)
            // getInstance throws NoSuchAlgorithmException when SHA-256 is not available, which is
            // why the method declares it.
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(keyBytes, 0, keyBytes.size)
            val hash = digest.digest()
            val table = _Base64.BASE64
            // Base64 writes 4 characters per 3 input bytes, rounded up. A SHA-256 digest is 32
            // bytes, so (32+2)/3*4 = 44 characters.
            val out = ByteArray((hash.size + 2) / 3 * 4)
            // end is the length of the run of full 3-byte groups: 32 - 32 % 3 = 30, which leaves 2
            // bytes for the tail.
            val end = hash.size - hash.size % 3
            var outIndex = 0
            while (index < end) {
                val b0 = hash[index].toInt()
                val b1 = hash[index + 1].toInt()
                val b2 = hash[index + 2].toInt()
                index += 3
                // Each group of 3 bytes is split into four 6-bit indices into the table; masking
                // with 0xff first undoes the sign extension of negative bytes.
                out[outIndex] = table[(b0 and 0xff) shr 2]
                out[outIndex + 1] = table[((b0 and 3) shl 4) or ((b1 and 0xff) shr 4)]
                out[outIndex + 2] = table[((b1 and 0xf) shl 2) or ((b2 and 0xff) shr 6)]
                out[outIndex + 3] = table[b2 and 0x3f]
                outIndex += 4
            }
            // A tail of 1 byte gives two characters and two '=' padding bytes (ASCII 61); a tail
            // of 2 bytes gives three characters and one '='. SHA-256 always takes the 2-byte path.
            val remainder = hash.size - end
            if (remainder != 1) {
                if (remainder == 2) {
                    val b0 = hash[index].toInt()
                    val b1 = hash[index + 1].toInt()
                    out[outIndex] = table[(b0 and 0xff) shr 2]
                    out[outIndex + 1] = table[((b0 and 3) shl 4) or ((b1 and 0xff) shr 4)]
                    out[outIndex + 2] = table[(b1 and 0xf) shl 2]
                    out[outIndex + 3] = 61
                }
            } else {
                val b0 = hash[index].toInt()
                out[outIndex] = table[(b0 and 0xff) shr 2]
                out[outIndex + 1] = table[(b0 and 3) shl 4]
                out[outIndex + 2] = 61
                out[outIndex + 3] = 61
            }
            // The table bytes are ASCII, so decoding them as UTF-8 gives the same characters.
            return builder.append(String(out, Charsets.UTF_8)).toString()
        }

        /** Shows a non-cancelable progress dialog while [block] runs and dismisses it afterwards. */
        @JvmStatic
        suspend fun withModelProgressBar(context: Context, block: suspend (ModelProgressBarScope) -> Any?) {
            val inflater = LayoutInflater.from(context)
            val binding = ViewDataBinding.inflateInternal(
                inflater, R.layout.dialog_fetch_status, null, false, null,
            ) as DialogFetchStatusBinding
            val builder = MaterialAlertDialogBuilder(context)
            val params = builder.array as AlertController.AlertParams
            // The dialog cannot be cancelled, so the user cannot dismiss it while block is still
            // running.
            params.mCancelable = false
            params.mView = binding.mRoot
            val dialog = builder.show_2()
            val configure = ModelProgressBarConfigure(binding)
            val scope = ModelProgressBarScope(configure)
            // The dialog is shown before block starts, and block receives a scope bound to the
            // dialog's binding so it can update the dialog.
            try {
                block(scope)
            } finally {
                dialog.dismiss()
            }
        }

        // Calls block with receiver and a wrapper continuation built around completion, choosing
        // one of two wrapper types by whether the context is empty.
        @JvmStatic
        fun wrapWithContinuationImpl(
            block: Function2<Any?, Any?, Any?>,
            receiver: Any?,
            completion: Continuation<*>,
        ): Any? {
            val context = completion.context
            val wrapper: BaseContinuationImpl = if (context === EmptyCoroutineContext) {
                `IntrinsicsKt__IntrinsicsJvmKt$createSimpleCoroutineForSuspendFunction$1`(completion)
            } else {
                `IntrinsicsKt__IntrinsicsJvmKt$createSimpleCoroutineForSuspendFunction$2`(completion, context)
            }
            // The block's return value, which may be a suspension marker, goes back to the caller
            // unchanged.
            return block.invoke(receiver, wrapper)
        }

        /** Scrambles the bits of [value] with the Murmur3 mixing constants. */
        @JvmStatic
        fun mixHash(value: Int): Int {
            // The multiplications are done in Long and then truncated to Int, which leaves the
            // same low 32 bits as overflowing Int arithmetic.
            return (Integer.rotateLeft((value * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        // Checks the first count entries and throws NullPointerException at the first null.
        // Example: a null at index 12 gives the message "at index 12".
        @JvmStatic
        fun checkElementsNotNull(count: Int, elements: Array<Any?>) {
            for (index in 0 until count) {
                if (elements[index] == null) {
                    // The capacity is the digit count of the index plus 9, the length of "at index
                    // ", so the builder never has to grow.
                    val capacity = index.toString().length + 9
                    val message = StringBuilder(capacity).append("at index ").append(index).toString()
                    throw NullPointerException(message)
                }
            }
        }

        // Resolves a theme attribute from context and returns its raw data, or defaultValue when
        // the attribute cannot be resolved.
        @JvmStatic
        fun getColor(context: Context, attribute: Int, defaultValue: Int): Int {
            val value = UnsignedKt.resolve(context, attribute)
            if (value != null) {
                return value.data
            }
            return defaultValue
        }
    }
}

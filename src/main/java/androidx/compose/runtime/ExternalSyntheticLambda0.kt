/*
 * Packs many unrelated zero-argument callbacks into one Function0 class. Each instance stores a
 * numeric id and up to three captured values, and invoke picks a branch by that id, casts the
 * captured values to the types that branch expects and runs its work. The four-argument
 * constructor lets callers choose any id, while the composer constructor always selects branch 0.
 * Branches share no state with one another, and if the id and the captured values' types do not
 * match, the casts throw ClassCastException when invoke runs. Branches that only cause effects
 * return Unit.
 */
package androidx.compose.runtime

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.ContentInViewNode.Request
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.internal.throwIllegalStateException
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.changelist.ChangeList
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.internal.AtomicInt
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.unit.IntSize
import androidx.core.os.BundleCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.`DialogHostKt$DialogHost$1$1`
import androidx.room.RoomOpenHelper
import coil.ComponentRegistry
import com.github.kr328.clash.AccessControlActivity
import com.github.kr328.clash.design.AccessControlDesign
import com.github.kr328.clash.design.component.AccessControlMenu
import com.github.kr328.clash.design.preference.`EditableTextListKt$editableTextList$2$1$1`
import com.github.kr328.clash.design.preference.`EditableTextListKt$editableTextList$impl$1`
import com.github.kr328.clash.design.preference.`EditableTextMapKt$editableTextMap$2$1$1`
import com.github.kr328.clash.design.preference.`EditableTextMapKt$editableTextMap$impl$1`
import com.github.kr328.clash.design.preference.`ScreenKt$preferenceScreen$impl$1`
import com.github.kr328.clash.design.store.UiStore
import com.github.kr328.clash.remote.`Remote$$ExternalSyntheticLambda0`
import com.github.kr328.clash.v2board.data.api.model.response.InviteCode
import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.order.`CheckoutScreenKt$QRCodePaymentContent$1$2$1$1$1`
import com.github.kr328.clash.v2board.presentation.ui.order.OrderStatusState
import com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import org.commonmark.text.Characters
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.jvm.internal.Ref

class `ComposerImpl$$ExternalSyntheticLambda0` : Function0<Any?> {
    /**
     * Chooses the branch that invoke runs; it is fixed at construction and never changes
     * afterwards.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * The three captured values are typed Any? because each branch gives them a different meaning;
     * invoke casts them again every time it runs.
     */
    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$1`: Any?

    @JvmField
    val `f$2`: Any?

    constructor(
        composerImpl: ComposerImpl,
        changeList: ChangeList,
        slotReader: SlotReader,
        reference: MovableContentStateReference,
    ) {
        // Always selects branch 0, which reads the composer, change list and slot reader from the
        // three fields in that order.
        `$r8$classId` = 0
        `f$0` = composerImpl
        `f$1` = changeList
        `f$2` = slotReader
    }

    /**
     * Any id is accepted here; an id with no branch of its own in invoke falls through to the
     * certificate-cleaning else branch.
     */
    constructor(first: Any?, second: Any?, third: Any?, classId: Int) {
        `$r8$classId` = classId
        `f$0` = first
        `f$1` = second
        `f$2` = third
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val composerImpl = `f$0` as ComposerImpl
                val changeList = `f$1` as ChangeList
                val slotReader = `f$2` as SlotReader
                // Saves the writer's change list so the outer finally can restore it after this
                // branch points the writer at the captured list.
                val composerChangeListWriter = composerImpl.changeListWriter
                val previousChangeList = composerChangeListWriter.changeList
                try {
                    composerChangeListWriter.changeList = changeList
                    val previousReader = composerImpl.reader
                    // Node count overrides and provider updates are saved and then cleared so that
                    // state from the surrounding composition cannot leak into the nested pass.
                    val nodeCountOverrides = composerImpl.nodeCountOverrides
                    val providerUpdates = composerImpl.providerUpdates
                    composerImpl.nodeCountOverrides = null
                    composerImpl.providerUpdates = null
                    try {
                        composerImpl.reader = slotReader
                        // Each saved value is put back in a finally block, innermost first, so the
                        // composer returns to its earlier state even when the body throws.
                        val implicitRootStart = composerChangeListWriter.implicitRootStart
                        try {
                            composerChangeListWriter.implicitRootStart = false
                            throw NullPointerException()
                        } finally {
                            composerChangeListWriter.implicitRootStart = implicitRootStart
                        }
                    } finally {
                        composerImpl.reader = previousReader
                        composerImpl.nodeCountOverrides = nodeCountOverrides
                        composerImpl.providerUpdates = providerUpdates
                    }
                } finally {
                    composerChangeListWriter.changeList = previousChangeList
                }
            }
            1 -> {
                val contentInViewNode = `f$0` as ContentInViewNode
                // Requests are stored so that the most recent one is last; the loop below always
                // checks the last one.
                val bringIntoViewRequests = contentInViewNode.bringIntoViewRequests
                // Resume every pending request whose bounds are already fully visible.
                while (true) {
                    val beyondBoundsItems = bringIntoViewRequests.beyondBoundsItems
                    val size = beyondBoundsItems.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    // A request whose bounds are null is treated like a visible one: it is removed
                    // and resumed.
                    val bounds = (beyondBoundsItems.content[size - 1] as Request).currentBounds.invoke() as Rect?
                    if (bounds != null &&
                        !ContentInViewNode.`isMaxVisible__EQwtKw$default`(contentInViewNode, bounds, 0L, 0L, 3)
                    ) {
                        // Stops at the first request that is not yet fully visible, so older
                        // requests stay queued behind it even if they are visible.
                        break
                    }
                    val remainingItems = bringIntoViewRequests.beyondBoundsItems
                    (remainingItems.removeAt(remainingItems.size - 1) as Request).continuation
                        .resumeWith(Result.success(Unit))
                }
                // Focus tracking ends once the focused child's rectangle is fully visible, so
                // later passes no longer scroll to keep it in view.
                if (contentInViewNode.trackingFocusedChild) {
                    val focusedRect = contentInViewNode.getFocusedRect.invoke() as Rect?
                    if (focusedRect != null &&
                        ContentInViewNode.`isMaxVisible__EQwtKw$default`(contentInViewNode, focusedRect, 0L, 0L, 3)
                    ) {
                        contentInViewNode.trackingFocusedChild = false
                    }
                }
                // The remaining requests decide the new scroll target, and writing it into the
                // animation state changes the running animation's target rather than starting a
                // new one.
                val scrollDelta = ContentInViewNode.`_access$calculateScrollDelta_I_oMVgE`(
                    contentInViewNode,
                    `f$2` as BringIntoViewSpec,
                    0L,
                )
                (`f$1` as UpdatableAnimationState).value = scrollDelta
                Unit
            }
            2 -> {
                // Reading the derived state's value inside this lambda registers it as a
                // dependency, so the provider is rebuilt whenever the interval content changes.
                val lazyListIntervalContent = (`f$0` as DerivedSnapshotState<*>).value as LazyListIntervalContent
                val lazyListState = `f$1` as LazyListState
                val nearestRange = lazyListState.scrollPosition.nearestRangeState.value as IntRange
                // The helper is built from the nearest visible index range and the current
                // content, and it is passed to the provider together with the list state and item
                // scope.
                val cacheWindowLogic = RoomOpenHelper(nearestRange, lazyListIntervalContent)
                val itemScope = `f$2` as LazyItemScopeImpl
                LazyListItemProviderImpl(lazyListState, lazyListIntervalContent, itemScope, cacheWindowLogic)
            }
            3 -> {
                val nodeCoordinator = `f$1` as NodeCoordinator
                val boundsProvider = `f$2` as `DialogHostKt$DialogHost$1$1`
                val bringIntoViewResponderNode = `f$0` as BringIntoViewResponderNode
                // Stays null when the local rectangle cannot be computed, and the caller receives
                // null.
                var result: Rect? = null
                val localRect = BringIntoViewResponderNode.`bringIntoView$localRect`(
                    bringIntoViewResponderNode,
                    nodeCoordinator,
                    boundsProvider,
                )
                if (localRect != null) {
                    val responder = bringIntoViewResponderNode.responder
                    // A zero packed viewport size means the responder has not been placed yet, so
                    // no relocation offset can be computed.
                    if (IntSize.equals_impl0(responder.viewportSize, 0L)) {
                        throwIllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping both sign bits negates the packed offset.
                    result = localRect.translate_k_4lQ0M(
                        responder.relocationOffset_fbGrOKE(localRect, responder.viewportSize, 0L) xor
                            0x8000000080000000UL.toLong(),
                    )
                }
                result
            }
            4 -> {
                val androidUriHandler = `f$2` as AndroidUriHandler
                val linkAnnotation = (`f$1` as AnnotatedString.Range<*>).item as LinkAnnotation
                // Only URL annotations open anything; every other LinkAnnotation kind makes this
                // branch a no-op that still returns Unit.
                if (linkAnnotation is LinkAnnotation.Url) {
                    try {
                        androidUriHandler.openUri(linkAnnotation.url)
                    } catch (e: IllegalArgumentException) {
                        // Links that cannot be opened are ignored.
                    }
                }
                Unit
            }
            5 -> {
                val writer = `f$1` as SlotWriter
                val anchor = `f$0` as Anchor?
                if (anchor != null) {
                    // Moves the writer forward to the anchored group; for example, with an anchor
                    // index of 12 and a current group of 5, it advances by 7.
                    writer.advanceBy(writer.anchorIndex(anchor) - writer.currentGroup)
                }
                // Builds the trace of slot groups from the writer's current position, after any
                // move to the anchor.
                val trace = BundleCompat.buildTrace(writer, null, writer.currentGroup, null)
                val lastFrame = trace.lastOrNull()
                val groupOffset = lastFrame?.groupOffset
                // The operation's own frames are computed using the group offset of the last slot
                // frame, or null when the trace is empty.
                var errorFrames = (`f$2` as OperationErrorContext).buildStackTrace(groupOffset)
                if (groupOffset != null && errorFrames.isNotEmpty()) {
                    val firstFrame = errorFrames.first()
                    val remainingFrames = errorFrames.drop(1)
                    val groupKey = firstFrame.groupKey
                    // The first error frame keeps its group key but gets the last slot frame's
                    // offset and no source information, so the two traces join at one location.
                    errorFrames = listOf(ComposeStackTraceFrame(groupKey, null, groupOffset)) + remainingFrames
                }
                // Slot-table frames come first, followed by the frames from the failed operation.
                ComposeStackTrace(trace + errorFrames)
            }
            6 -> {
                (`f$0` as AwaiterQueue.Awaiter).cancel()
                val keyers: AtomicInteger = (`f$1` as ComponentRegistry.Builder).keyers as AtomicInt
                val element = (`f$2` as Ref.IntRef).element
                var current: Int
                do {
                    current = keyers.get()
                } while (!keyers.compareAndSet(current, if (((current ushr 27) and 0xf) == element) current - 1 else current))
                Unit
            }
            8 -> {
                val design = `f$1` as AccessControlDesign
                val menuView = design.binding.menuView
                val requests = design.requests
                val activity = `f$0` as AccessControlActivity
                val store = `f$2` as UiStore
                // Builds the menu from the design's menu view and request channel, together with
                // the activity and the UI store.
                AccessControlMenu(activity, menuView, store, requests)
            }
            9 -> {
                val editableList = `f$1` as `EditableTextListKt$editableTextList$impl$1`
                val property = `f$2` as MutablePropertyReference0Impl
                val screen = `f$0` as `ScreenKt$preferenceScreen$impl$1`
                // Runs the editing coroutine on the main dispatcher inside the screen's own scope,
                // so it ends when that scope is cancelled, and the lambda returns right away.
                screen.launch(
                    Dispatchers.Main,
                    block = `EditableTextListKt$editableTextList$2$1$1`(editableList, screen, null, property),
                )
                Unit
            }
            10 -> {
                val editableMap = `f$1` as `EditableTextMapKt$editableTextMap$impl$1`
                val property = `f$2` as MutablePropertyReference0Impl
                val screen = `f$0` as `ScreenKt$preferenceScreen$impl$1`
                // Same launch as the list editor, but built from the map editor's impl object.
                screen.launch(
                    Dispatchers.Main,
                    block = `EditableTextMapKt$editableTextMap$2$1$1`(editableMap, screen, null, property),
                )
                Unit
            }
            11 -> {
                (`f$0` as DashboardViewModel).loadSubscribeInfo()
                val model = `f$1` as OrderViewModel
                model.loadOrders(true)
                model.resetCheckoutState()
                model._orderStatusState.value = OrderStatusState.Idle
                (`f$2` as NavHostController).navigate("orders", `Remote$$ExternalSyntheticLambda0`(19))
                Unit
            }
            13 -> {
                val baseUrl = `f$0` as String?
                val code = `f$1` as InviteCode
                // With a base URL the full invite link is passed on; without one only the bare
                // code is passed.
                val text = if (baseUrl != null) code.getInviteLink(baseUrl) else code.code
                (`f$2` as (String) -> Unit).invoke(text)
                Unit
            }
            14 -> {
                // Both state values are read when the callback runs, not when it is created, so
                // the callback receives the latest text in each.
                val firstValue = (`f$1` as MutableState<String>).value
                val secondValue = (`f$2` as MutableState<String>).value
                (`f$0` as (String, String) -> Unit).invoke(firstValue, secondValue)
                Unit
            }
            16 -> {
                val text = `f$2` as String
                val clipboard = `f$1` as Clipboard
                val copyToClipboard = `CheckoutScreenKt$QRCodePaymentContent$1$2$1$1$1`(clipboard, text, null)
                (`f$0` as CoroutineScope).launch(block = copyToClipboard)
                Unit
            }
            else -> {
                // Cleans the handshake's peer certificates for the address's host and returns the
                // cleaned chain as this branch's result.
                val certificateChainCleaner: Characters = (`f$0` as CertificatePinner).certificateChainCleaner
                val peerCertificates = (`f$1` as Handshake).peerCertificates
                certificateChainCleaner.clean((`f$2` as Address).url.host, peerCertificates)
            }
        }
    }
}

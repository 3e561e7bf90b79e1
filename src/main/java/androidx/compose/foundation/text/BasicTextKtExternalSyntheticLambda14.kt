/*
 * Packs many unrelated one-argument functions into one class, selected by classId at construction.
 * Some branches only cast and return Unit, some rebuild state objects from lists, and some tag
 * semantics. Cases 20 through 25 turn a prepared text-field selection into a
 * DeleteSurroundingTextCommand, or into null when nothing can be deleted. Case 27 splits a link
 * range into style ranges, and the last branch lists activities that can process plain text.
 * Nothing is kept between calls.
 */
package androidx.compose.foundation.text

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.`PrefetchHandleProvider$HandleAndRequestImpl`
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.layout.`Placeable$PlacementScope`
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.`AnnotatedString$Range`
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.emoji2.text.EmojiCompat
import okhttp3.`Handshake$Companion$$ExternalSyntheticLambda0`

/**
 * classId picks the branch; any value above 28 runs the final, Context-based branch.
 */
public final /* synthetic */ class BasicTextKtExternalSyntheticLambda14 public constructor(
    @JvmField val classId: Int
) : Function1<Any?, Any?> {
    public override operator fun invoke(arg: Any?): Any? {
        when (this.classId) {
            0 -> {
                return arg as Long
            }
            1 -> {
                val it: `Placeable$PlacementScope`? = arg as `Placeable$PlacementScope`?
                return Unit
            }
            2 -> {
                val it: `Placeable$PlacementScope`? = arg as `Placeable$PlacementScope`?
                return Unit
            }
            3 -> {
                val scope: `Placeable$PlacementScope`? = arg as `Placeable$PlacementScope`?
                return Unit
            }
            4 -> {
                return (arg as WindowInsetsHolder).navigationBars
            }
            5 -> {
                // Ignores its argument and returns null.
                return null
            }
            6 -> {
                val it: `Placeable$PlacementScope`? = arg as `Placeable$PlacementScope`?
                return Unit
            }
            7 -> {
                val value: List<*> = arg as List<*>
                // Expects a list whose first two entries are numbers, used as the two Int
                // constructor arguments; a shorter list throws IndexOutOfBoundsException.
                return LazyListState((value.get(0) as Number).toInt(), (value.get(1) as Number).toInt())
            }
            8 -> {
                val it: `PrefetchHandleProvider$HandleAndRequestImpl`? = arg as `PrefetchHandleProvider$HandleAndRequestImpl`?
                return Unit
            }
            9 -> {
                val it: `Placeable$PlacementScope`? = arg as `Placeable$PlacementScope`?
                return Unit
            }
            10 -> {
                val value: List<*> = arg as List<*>
                return LazyGridState((value.get(0) as Number).toInt(), (value.get(1) as Number).toInt())
            }
            11 -> {
                return emptyList<Any?>()
            }
            12 -> {
                return -1
            }
            13 -> {
                val it: List<*> = arg as List<*>
                // Entries 0 and 1 are cast to nullable Int and Float, so either may be null; the
                // whole list is also handed to the third argument's lambda with case 1.
                return DefaultPagerState(it.get(0) as Int?, it.get(1) as Float?, `Handshake$Companion$$ExternalSyntheticLambda0`(it, 1))
            }
            14 -> {
                val it: `Placeable$PlacementScope`? = arg as `Placeable$PlacementScope`?
                return Unit
            }
            15 -> {
                val receiver: SemanticsPropertyReceiver = arg as SemanticsPropertyReceiver
                // Marks the node as a selectable group; the value carried is only Unit.
                receiver.set(SemanticsProperties.SelectableGroup, Unit)
                return Unit
            }
            16 -> {
                val it: TextLayoutResult? = arg as TextLayoutResult?
                return Unit
            }
            17 -> {
                val it: `Placeable$PlacementScope`? = arg as `Placeable$PlacementScope`?
                return Unit
            }
            18 -> {
                val it: `Placeable$PlacementScope`? = arg as `Placeable$PlacementScope`?
                return Unit
            }
            19 -> {
                val it: TextFieldValue? = arg as TextFieldValue?
                return Unit
            }
            20 -> {
                val selection: TextFieldPreparedSelection = arg as TextFieldPreparedSelection
                val text: String = selection.annotatedString.text
                // the lower 32 bits of the packed selection range hold its end
                val end: Int = (selection.selection and 0xffffffffL).toInt()
                var offset: Int = -1
                // At end 0 there is nothing before the cursor, so offset stays -1 and the function
                // returns null.
                if (end > 0) {
                    val emojiCompat: EmojiCompat? = BasicTextKt.getEmojiCompatIfLoaded()
                    if (emojiCompat == null) {
                        if (end > 0) {
                            offset = Character.offsetByCodePoints(text, end, -1)
                        }
                    } else {
                        // EmojiCompat looks for the start of an emoji covering the character just
                        // before end. A negative answer means none was found, and the code falls
                        // back to stepping back one code point.
                        offset = emojiCompat.getEmojiStart(text, end - 1)
                        if (offset < 0) {
                            if (end > 0) {
                                offset = Character.offsetByCodePoints(text, end, -1)
                            }
                        }
                    }
                }
                if (offset == -1) {
                    return null
                }
                // Without EmojiCompat, text "ab" with end 2 gives offset 1, so one char before the
                // cursor is deleted. With a surrogate pair at indexes 1 and 2 and end 3, offset is
                // 1 and two chars go.
                return DeleteSurroundingTextCommand(end - offset, 0)
            }
            21 -> {
                val selection: TextFieldPreparedSelection = arg as TextFieldPreparedSelection
                val text: String = selection.annotatedString.text
                val end: Int = (selection.selection and 0xffffffffL).toInt()
                // A result of -1 yields null. Otherwise the command deletes from end up to that
                // index, so end 4 with a break at 5 deletes one char after the cursor.
                val followingBreak: Int = BasicTextKt.findFollowingBreak(end, text)
                if (followingBreak == -1) {
                    return null
                }
                return DeleteSurroundingTextCommand(0, followingBreak - end)
            }
            22 -> {
                val selection: TextFieldPreparedSelection = arg as TextFieldPreparedSelection
                val wordOffset: Number? = selection.getPreviousWordOffset()
                if (wordOffset == null) {
                    return null
                }
                // Deletes backward from the selection end to the previous word offset: end 10 with
                // word offset 6 gives DeleteSurroundingTextCommand(4, 0).
                return DeleteSurroundingTextCommand((selection.selection and 0xffffffffL).toInt() - wordOffset.toInt(), 0)
            }
            23 -> {
                val selection: TextFieldPreparedSelection = arg as TextFieldPreparedSelection
                val wordOffset: Number? = selection.getNextWordOffset()
                if (wordOffset == null) {
                    return null
                }
                // Forward mirror of case 22: word offset 12 with end 10 deletes two chars after
                // the cursor.
                return DeleteSurroundingTextCommand(0, wordOffset.toInt() - (selection.selection and 0xffffffffL).toInt())
            }
            24 -> {
                val selection: TextFieldPreparedSelection = arg as TextFieldPreparedSelection
                val lineStart: Number? = selection.getLineStartByOffset()
                if (lineStart == null) {
                    return null
                }
                // Deletes back to the line start: end 15 with line start 8 removes seven chars
                // before the cursor.
                return DeleteSurroundingTextCommand((selection.selection and 0xffffffffL).toInt() - lineStart.toInt(), 0)
            }
            25 -> {
                val selection: TextFieldPreparedSelection = arg as TextFieldPreparedSelection
                val lineEnd: Number? = selection.getLineEndByOffset()
                if (lineEnd == null) {
                    return null
                }
                // Deletes forward to the line end: line end 20 with end 15 removes five chars
                // after the cursor.
                return DeleteSurroundingTextCommand(0, lineEnd.toInt() - (selection.selection and 0xffffffffL).toInt())
            }
            26 -> {
                val it: List<*> = arg as List<*>
                // Entry 1 is a Boolean choosing vertical when true and horizontal otherwise; entry
                // 0 is the nullable Float passed as the second constructor argument.
                val orientation: Orientation = if (it.get(1) as Boolean) Orientation.Vertical else Orientation.Horizontal
                return TextFieldScrollerPosition(orientation, it.get(0) as Float?)
            }
            27 -> {
                val it: `AnnotatedString$Range` = arg as `AnnotatedString$Range`
                val item: Any? = it.item
                if (item is LinkAnnotation) {
                    val styles: TextLinkStyles? = item.styles
                    // A split happens only when the link carries at least one of its four styles.
                    // A link without styles, or any non-link item, comes back as a one-element
                    // list holding the range.
                    if (styles != null && (styles.style != null || styles.focusedStyle != null || styles.hoveredStyle != null || styles.pressedStyle != null)) {
                        val spanStyle: SpanStyle? = (it.item as LinkAnnotation).styles?.style
                        // When only the focused, hovered or pressed style exists, the extra range
                        // gets a SpanStyle built from these default arguments in place of the
                        // missing base style.
                        val linkSpan: SpanStyle = spanStyle ?: SpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
                        // The original range stays first, and the added style range covers the
                        // same start and end.
                        return arrayListOf(it, `AnnotatedString$Range`(it.start, it.end, linkSpan))
                    }
                }
                return arrayListOf(it)
            }
            28 -> {
                val receiver: SemanticsPropertyReceiver = arg as SemanticsPropertyReceiver
                receiver.set(SemanticsProperties.LinkTestMarker, Unit)
                return Unit
            }
            else -> {
                val context: Context = arg as Context
                // Queries activities that handle the PROCESS_TEXT action for text/plain, with no
                // extra query flags.
                val activities: List<ResolveInfo> = context.getPackageManager().queryIntentActivities(Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0)
                val copyToBuilder: ArrayList<Any?> = ArrayList<Any?>(activities.size)
                val size: Int = activities.size
                var index: Int = 0
                // keep own activities and other apps' exported ones whose permission is granted
                while (true) {
                    if (index >= size) {
                        return copyToBuilder
                    }
                    val resolveInfo: ResolveInfo = activities.get(index)
                    val itemInfo: ResolveInfo = resolveInfo
                    // checkSelfPermission returning 0 means PERMISSION_GRANTED, and an exported
                    // activity with no permission is kept as well.
                    if (context.getPackageName() == itemInfo.activityInfo.packageName || (itemInfo.activityInfo.exported && (itemInfo.activityInfo.permission == null || context.checkSelfPermission(itemInfo.activityInfo.permission) == 0))) {
                        copyToBuilder.add(resolveInfo)
                    }
                    index++
                }
            }
        }
    }

    /**
     * Both arguments are ignored: this constructor always builds the case 8 instance, which only
     * casts its argument and returns Unit.
     */
    public constructor(
        i: Int,
        result: LazyListMeasureResult
    ) : this(8)
}

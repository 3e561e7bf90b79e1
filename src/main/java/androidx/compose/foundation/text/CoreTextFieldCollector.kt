/*
 * Reacts to flow emissions in one of three ways chosen by classId. It can start or end a text
 * input session from a focus flag. It can turn press, hover and focus interactions into the flags
 * of a debug indication and redraw it. Or it can restart a transform job so that only the latest
 * value's transform runs. The constructor slots hold different types in each mode, so a caller
 * must pass objects that match the casts of the mode it selects.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.DefaultDebugIndication.DefaultDebugIndicationInstance
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextInputService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch

// classId selects which of the merged collector behaviours this instance runs
class CoreTextFieldCollector(
    private val state: Any,
    private val textInputService: Any?,
    private val manager: Any,
    private val imeOptions: Any,
    private val classId: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (classId) {
            0 -> {
                val focused = value as Boolean
                val legacyState = state as LegacyTextFieldState
                // A session starts only when the emitted flag and the state's own hasFocus are
                // both true; any other combination ends the session.
                if (focused && legacyState.hasFocus) {
                    val selectionManager = manager as TextFieldSelectionManager
                    startInputSession(
                        textInputService as TextInputService,
                        legacyState,
                        selectionManager.value,
                        imeOptions as ImeOptions,
                        selectionManager.offsetMapping
                    )
                } else {
                    endInputSession(legacyState)
                }
            }

            1 -> {
                val interaction = value as Interaction
                val focusCount = manager as Ref.IntRef
                val hoverCount = textInputService as Ref.IntRef
                val pressCount = state as Ref.IntRef

                // Each counter rises on a start interaction and falls on its matching end, so
                // overlapping sources stack: two hover Enters and one Exit leave the hover count
                // at 1, which is still hovered; other interaction types change no count.
                when (interaction) {
                    is PressInteraction.Press -> pressCount.element++
                    is PressInteraction.Release -> pressCount.element--
                    is PressInteraction.Cancel -> pressCount.element--
                    is HoverInteraction.Enter -> hoverCount.element++
                    is HoverInteraction.Exit -> hoverCount.element--
                    is FocusInteraction.Focus -> focusCount.element++
                    is FocusInteraction.Unfocus -> focusCount.element--
                }

                val isPressed = pressCount.element > 0
                val isHovered = hoverCount.element > 0
                val isFocused = focusCount.element > 0
                val instance = imeOptions as DefaultDebugIndicationInstance
                // Fields are written only when they differ, and invalidateDraw runs at most once
                // per emission, so an interaction that leaves all three flags unchanged causes no
                // redraw.
                var changed = false
                if (instance.isPressed != isPressed) {
                    instance.isPressed = isPressed
                    changed = true
                }
                if (instance.isHovered != isHovered) {
                    instance.isHovered = isHovered
                    changed = true
                }
                if (instance.isFocused != isFocused) {
                    instance.isFocused = isFocused
                    changed = true
                }
                if (changed) {
                    instance.invalidateDraw()
                }
            }

            else -> {
                state as Ref.ObjectRef<Job?>

                val job = state.element
                // The previous job is cancelled and joined before the next launch, so the earlier
                // transform has finished before the new one starts and at most one transform from
                // this collector runs at once.
                job?.let {
                    it.cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
                    it.join()
                }

                val flow = imeOptions as FlowCollector<Any>
                val latest = manager as ChannelFlowTransformLatest<Any, Any>

                // The new job is stored back so that the next emission can cancel it.
                state.element = (textInputService as CoroutineScope).launch {
                    latest.transform(flow, value)
                }
            }
        }
    }
}

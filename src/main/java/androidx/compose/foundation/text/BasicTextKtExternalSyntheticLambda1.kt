/*
 * Holds one captured MutableState and a case number, and each invoke handles its single argument
 * by the case chosen at construction. Most cases cast the argument and write it straight into the
 * state, then return Unit. Case 0 writes the displayed text of a substitution value, and case 8
 * writes an uppercased string. Case 1 maps a float through a function stored in the state and
 * returns the result, while case 3 forwards an offset to such a stored function. Only case 2
 * tolerates a null state; every other case throws on one.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.text.modifiers.`TextAnnotatedStringNode$TextSubstitutionValue`
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.AnnotatedString
import com.github.kr328.clash.v2board.data.api.model.response.Notice
import java.util.Locale

/**
 * classId is fixed per instance and picks one branch in invoke; any value above 27 falls to the
 * last branch, which stores a nullable string.
 */
public final /* synthetic */ class BasicTextKtExternalSyntheticLambda1(
    @JvmField val state: MutableState<Any?>?,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {
    public override operator fun invoke(arg: Any?): Any? {
        when (this.classId) {
            0 -> {
                val value: `TextAnnotatedStringNode$TextSubstitutionValue` = arg as `TextAnnotatedStringNode$TextSubstitutionValue`
                val text: AnnotatedString
                // Picks the substitution while it is showing and the original otherwise, so the
                // state receives whichever text the value currently displays.
                if (value.isShowingSubstitution) {
                    text = value.substitution
                } else {
                    text = value.original
                }
                this.state!!.value = text
                return Unit
            }
            1 -> {
                val it: Float = arg as Float
                // Here the state holds a Float-to-number function rather than a plain value, and
                // its result is converted to Float, so a function returning the Int 3 yields 3.0f.
                return ((this.state!!.value as Function1<Any?, Any?>).invoke(it) as Number).toFloat()
            }
            2 -> {
                val it: List<*>? = arg as List<*>?
                val target: MutableState<Any?>? = this.state
                // A null state is skipped, so the list is dropped instead of throwing.
                if (target != null) {
                    target.value = it
                }
                return Unit
            }
            3 -> {
                val it: Offset? = arg as Offset?
                (this.state!!.value as Function1<Any?, Any?>).invoke(it)
                return Unit
            }
            4 -> {
                val it: LayoutCoordinates? = arg as LayoutCoordinates?
                this.state!!.value = it
                return Unit
            }
            5 -> {
                val it: LayoutCoordinates? = arg as LayoutCoordinates?
                this.state!!.value = it
                return Unit
            }
            6 -> {
                val it: LayoutCoordinates? = arg as LayoutCoordinates?
                this.state!!.value = it
                return Unit
            }
            7 -> {
                val it: Selection? = arg as Selection?
                this.state!!.value = it
                return Unit
            }
            8 -> {
                // Locale.ROOT makes the uppercasing independent of the device language, so "i"
                // becomes "I" rather than a locale-specific letter.
                val it: String = (arg as String).uppercase(Locale.ROOT)
                this.state!!.value = it
                return Unit
            }
            9 -> {
                val it: Notice? = arg as Notice?
                this.state!!.value = it
                return Unit
            }
            10 -> {
                // This is an unboxing cast: a null or non-Boolean argument throws before the state
                // is touched.
                val it: Boolean = arg as Boolean
                this.state!!.value = it
                return Unit
            }
            11 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            12 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            13 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            14 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            15 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            16 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            17 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            18 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            19 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            20 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            21 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            22 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            23 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            24 -> {
                val it: Boolean = arg as Boolean
                this.state!!.value = it
                return Unit
            }
            25 -> {
                // As with the Boolean cases, a null argument fails this cast before any write.
                val it: Int = arg as Int
                this.state!!.value = it
                return Unit
            }
            26 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            27 -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
            else -> {
                val it: String? = arg as String?
                this.state!!.value = it
                return Unit
            }
        }
    }
}

/*
 * Acts as a zero-argument callback that reads or writes one MutableState, with classId choosing
 * the action. Some ids return the stored value cast to a list, boolean, coordinates or import
 * state. Some build lazy list or grid interval content from it, or call it as a provider factory.
 * The rest overwrite it with a constant, a fresh anchor type or the negated boolean. Only id 0
 * accepts a null state; every other branch uses !!, so a null state throws NullPointerException.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.internal.throwIllegalStateExceptionForNullCheck
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import com.github.kr328.clash.v2board.presentation.ui.dashboard.ImportState
import com.github.kr328.clash.v2board.presentation.ui.home.V2BoardTab

public final class BasicTextKtExternalSyntheticLambda9 public constructor(val state: MutableState<Any?>?, val classId: Int) : Function0<Any?> {
    public final override fun invoke(): Any? {
        when (classId) {
            0 -> if (state != null) {
                // Returns null both when the state is null and when its value is null; a value
                // that is not a List throws ClassCastException.
                return state.value as List<*>?
            } else {
                return null
            }
            1 -> {
                // The stored value must be a LazyListScope receiver lambda, and each call builds a
                // new LazyListIntervalContent from it, so nothing is cached between calls.
                val content = state!!.value as LazyListScope.() -> Unit
                return LazyListIntervalContent(content)
            }
            2 -> {
                val content = state!!.value as LazyGridScope.() -> Unit
                return LazyGridIntervalContent(content)
            }
            3 -> {
                val content = state!!.value as () -> LazyLayoutItemProvider
                // Unlike ids 1 and 2, the stored lambda is invoked at once and its provider is
                // returned directly rather than wrapped.
                return content.invoke()
            }
            // Ids 13 and 14 cast to the login package's ImportState, while id 12 casts to the
            // dashboard type of the same simple name; a value of the other type throws
            // ClassCastException.
            13 -> {
                return state!!.value as com.github.kr328.clash.v2board.presentation.ui.login.ImportState
            }
            12 -> {
                return state!!.value as ImportState
            }
            14 -> {
                return state!!.value as com.github.kr328.clash.v2board.presentation.ui.login.ImportState
            }
            16 -> {
                state!!.value = V2BoardTab.Store
                return Unit
            }
            17 -> {
                state!!.value = V2BoardTab.Invite
                return Unit
            }
            4 -> {
                val value = state!!.value as Boolean
                return value
            }
            5 -> {
                // Ids 5, 6 and 7 share this body: a null coordinates value is passed to the
                // null-check helper instead of being returned.
                val value = state!!.value as LayoutCoordinates?
                if (value == null) {
                    throwIllegalStateExceptionForNullCheck("Required value was null.")
                }
                return value
            }
            6 -> {
                val value = state!!.value as LayoutCoordinates?
                if (value == null) {
                    throwIllegalStateExceptionForNullCheck("Required value was null.")
                }
                return value
            }
            7 -> {
                val value = state!!.value as LayoutCoordinates?
                if (value == null) {
                    throwIllegalStateExceptionForNullCheck("Required value was null.")
                }
                return value
            }
            9 -> {
                // The cast only checks that the current value is an ExposedDropdownMenuAnchorType,
                // throwing ClassCastException otherwise, before it is replaced with a newly
                // constructed instance.
                state!!.value as ExposedDropdownMenuAnchorType
                state.value = ExposedDropdownMenuAnchorType()
                return Unit
            }
            8 -> {
                state!!.value = Unit
                return Unit
            }
            11 -> {
                state!!.value = null
                return Unit
            }
            15 -> {
                state!!.value = false
                return Unit
            }
            25 -> {
                state!!.value = null
                return Unit
            }
            26 -> {
                state!!.value = false
                return Unit
            }
            18 -> {
                state!!.value = false
                return Unit
            }
            20 -> {
                state!!.value = true
                return Unit
            }
            27 -> {
                state!!.value = false
                return Unit
            }
            21 -> {
                state!!.value = false
                return Unit
            }
            10 -> {
                // Toggles a boolean state, so true becomes false and false becomes true; a
                // non-boolean value throws ClassCastException.
                state!!.value = !(state.value as Boolean)
                return Unit
            }
            19 -> {
                state!!.value = true
                return Unit
            }
            22 -> {
                state!!.value = true
                return Unit
            }
            23 -> {
                state!!.value = true
                return Unit
            }
            24 -> {
                state!!.value = false
                return Unit
            }
            28 -> {
                state!!.value = true
                return Unit
            }
            else -> {
                // Any id not listed, including negative ones, sets the value to true, the same as
                // ids 19, 20, 22, 23 and 28.
                state!!.value = true
                return Unit
            }
        }
    }

}

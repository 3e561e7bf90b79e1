/*
 * Draws one of several small checkout widgets, chosen by classId and all driven by one shared
 * Boolean state. Ids 0 and any unknown value draw a button that sets the state to false, 1 draws a
 * password-visibility icon and 2 draws a dropdown arrow. Only the buttons write the state; the
 * icons just read it, so another piece of UI must toggle it. Call the instance inside composition.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.overseaview.meta.R

class CheckoutFlagContent(
    private val flag: MutableState<Boolean>,
    private val classId: Int,
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        when (classId) {
            // Dismiss button of the cancel dialog
            0 -> {
                // remember keeps the same lambda across recompositions, so ClashButton gets a
                // stable onClick.
                val onClick = remember { { flag.value = false } }
                ClashButton(
                    text = stringResource(R.string.v2_checkout_cancel_dismiss_btn),
                    onClick = onClick,
                    style = ClashButtonStyle.Secondary,
                )
            }
            // Password visibility toggle icon; the state holds whether the password is shown
            1 -> {
                // True shows the open-eye icon with a "hide" description, and false shows the
                // crossed-out eye with a "show" description.
                val visible = flag.value
                Icon(
                    imageVector = if (visible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                    contentDescription = if (flag.value) "隐藏密码" else "显示密码",
                    modifier = Modifier.size(20.dp),
                )
            }
            // Trailing icon of the dropdown; the state holds whether it is expanded
            2 -> {
                // The arrow flips with expanded; this class never changes that state itself.
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = flag.value)
            }
            else -> {
                // Every classId other than 0, 1 or 2, negatives included, lands here: it dismisses
                // like 0 but shows a text-style cancel label.
                val onClick = remember { { flag.value = false } }
                ClashButton(
                    text = stringResource(R.string.v2_action_cancel),
                    onClick = onClick,
                    style = ClashButtonStyle.Text,
                )
            }
        }
    }
}

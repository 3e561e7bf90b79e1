/*
 * Draws the trailing slot of a text field as a row of up to two icon buttons, spaced 4dp apart.
 * The password toggle flips the passwordVisible state, which the caller owns, so the field and
 * this icon read the same flag. The clear button calls onValueChange with an empty string. invoke
 * runs the stored composable with the caller's composer and changed flags.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

// Trailing icons of ClashTextField: the password visibility toggle and the clear button.
class ClashTextFieldTrailingIconsLambda(
    private val isPassword: Boolean,
    private val showClearButton: Boolean,
    private val value: String,
    private val enabled: Boolean,
    private val onValueChange: (String) -> Unit,
    private val passwordVisible: MutableState<Boolean>
) : (Any?, Any?) -> Any? {
    private val content: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isPassword) {
                // Remembered without keys, so the lambda from the first composition is reused on
                // each recomposition.
                val onToggle = remember { { passwordVisible.value = !passwordVisible.value } }
                IconButton(onClick = onToggle) {
                    // The icon shows VisibilityOff while the text is visible and Visibility while
                    // it is hidden.
                    Icon(
                        if (passwordVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                        contentDescription = null
                    )
                }
            }
            // With value "ab" but enabled false, no clear button is drawn.
            if (showClearButton && value.length > 0 && enabled) {
                // Keyed on onValueChange, so a new callback gets a new click lambda.
                val onClear = remember(onValueChange) { { onValueChange("") } }
                IconButton(onClick = onClear) {
                    Icon(Icons.Filled.Clear, contentDescription = null)
                }
            }
        }
    }

    /**
     * A composer that is not a Composer, or a changed that is not a Number, makes the cast throw.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The compiled form of a composable lambda takes the composer and the changed flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer as Composer, (changed as Number).toInt())
        return Unit
    }
}

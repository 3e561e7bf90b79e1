/*
 * Wraps a Material3 OutlinedTextField. Each optional slot is built only when its argument is
 * non-null, and each slot body is a prebuilt fragment run through Slot. The trailing slot is left
 * out unless a password toggle or a clear button is wanted. Password visibility lives in one
 * remembered state: the trailing icons receive it and the visual transformation reads it, so
 * flipping it recomposes the field unmasked.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

// Outlined text field in the Clash shape. Label (0), placeholder (1) and supporting text (3) use
// ClashTextFieldLabelLambda, the leading icon ClashTextFieldIconLambda, and the password toggle and
// clear button ClashTextFieldTrailingIconsLambda. A password is masked until the toggle shows it.
@Composable
fun ClashTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    leadingIcon: ImageVector? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    supportingText: String? = null,
    isPassword: Boolean = false,
    showClearButton: Boolean = false,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    singleLine: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isError: Boolean = false
) {
    // Remembered with no key, so the shown or hidden choice survives edits to value. It starts
    // hidden.
    val passwordVisible = remember { mutableStateOf(false) }
    // Example: with isPassword true and passwordVisible false, the field gets
    // PasswordVisualTransformation; after the toggle flips the state, VisualTransformation.None
    // shows the plain text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        label = label?.let { { Slot(ClashTextFieldLabelLambda(it, 0)) } },
        placeholder = placeholder?.let { { Slot(ClashTextFieldLabelLambda(it, 1)) } },
        leadingIcon = leadingIcon?.let { { Slot(ClashTextFieldIconLambda(it, 0)) } },
        trailingIcon = if (isPassword || showClearButton) {
            { Slot(ClashTextFieldTrailingIconsLambda(isPassword, showClearButton, value, enabled, onValueChange, passwordVisible)) }
        } else null,
        supportingText = supportingText?.let { { Slot(ClashTextFieldLabelLambda(it, 3)) } },
        isError = isError,
        visualTransformation = if (isPassword && !passwordVisible.value) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        shape = ClashComponentShapes.TextField
    )
}

// Runs a slot fragment in the current composition; its compiled form takes the composer and flags.
@Composable
private fun Slot(fragment: (Any?, Any?) -> Any?) {
    // Passes 0 as the flags argument, so the fragment composes into whichever composer is current
    // at this point.
    fragment(currentComposer, 0)
}

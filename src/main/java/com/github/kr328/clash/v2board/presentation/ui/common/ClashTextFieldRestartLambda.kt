package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Recomposes ClashTextField with the arguments of its last call.
class ClashTextFieldRestartLambda(
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val modifier: Modifier,
    private val label: String,
    private val placeholder: String,
    private val leadingIcon: ImageVector,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val supportingText: String,
    private val isPassword: Boolean,
    private val showClearButton: Boolean,
    private val minLines: Int,
    private val maxLines: Int,
    private val singleLine: Boolean,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions
) : (Any?, Any?) -> Any? {
    /**
     * The lambda captures the constructor arguments, so every recomposition replays exactly the
     * values of the call that created this instance.
     */
    private val content: @Composable () -> Unit = {
        ClashTextField(
            value,
            onValueChange,
            modifier,
            label,
            placeholder,
            leadingIcon,
            enabled,
            readOnly,
            supportingText,
            isPassword,
            showClearButton,
            minLines,
            maxLines,
            singleLine,
            keyboardOptions,
            keyboardActions
        )
    }

    /**
     * composer must be a Composer and changed an Int; any other type throws ClassCastException
     * before anything is drawn.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        composer as Composer
        // changed is only type-checked; its value is dropped because fixed changed flags are passed
        // on instead.
        changed as Int
        // The compiled form of a composable lambda takes the composer and the changed flags; 1 forces recomposition.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 1)
        return Unit
    }
}

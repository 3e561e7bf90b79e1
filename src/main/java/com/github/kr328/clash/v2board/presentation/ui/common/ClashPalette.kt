/*
 * Semantic colours read from the current MaterialTheme during composition, so they follow the
 * light or dark scheme. Success uses the scheme's tertiary slot.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

object ClashPalette {
    init { Color(4294286859L); Color(4294898631L) }

    val danger: Color
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.error

    val success: Color
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.tertiary
}

package com.github.kr328.clash.v2board.presentation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

// Spacing tokens of the current theme; screens read them with LocalClashSpacing.current.
val LocalClashSpacing = staticCompositionLocalOf { ClashSpacing() }

// ClashColors holds packed Compose colour values, so they are wrapped as is.
private fun clashColor(packed: Long) = Color(packed.toULong())

// Material theme in the Clash colours (light or dark after the system), with the spacing tokens.
@Composable
fun ClashTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colorScheme = if (darkTheme) {
        darkColorScheme(
            primary = clashColor(ClashColors.PrimaryDark),
            secondary = clashColor(ClashColors.SecondaryDark),
            background = clashColor(ClashColors.BackgroundDark),
            surface = clashColor(ClashColors.SurfaceDark),
            error = clashColor(ClashColors.Error),
        )
    } else {
        lightColorScheme(
            primary = clashColor(ClashColors.PrimaryLight),
            secondary = clashColor(ClashColors.SecondaryLight),
            background = clashColor(ClashColors.BackgroundLight),
            error = clashColor(ClashColors.Error),
        )
    }
    CompositionLocalProvider(LocalClashSpacing provides ClashSpacing()) {
        MaterialTheme(colorScheme = colorScheme, content = content)
    }
}

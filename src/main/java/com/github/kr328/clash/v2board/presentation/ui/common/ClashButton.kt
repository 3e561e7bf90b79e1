/*
 * Two themed buttons for the screens. ClashButton builds one shared content lambda, a spinner or
 * an optional icon plus the label, and then picks the Material button by style. Every style
 * therefore lays out its content the same way, and only the container and colours change.
 * ClashIconButton is a thin wrapper over IconButton.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

// Button in one of the Clash styles; while loading it shows a small spinner in place of its label.
@Composable
fun ClashButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ClashButtonStyle = ClashButtonStyle.Primary,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    fillMaxWidth: Boolean = false
) {
    // The flag only appends fillMaxWidth to the caller's modifier; false passes the modifier on
    // unchanged.
    val buttonModifier = if (fillMaxWidth) modifier.fillMaxWidth() else modifier
    val content: @Composable RowScope.() -> Unit = {
        if (isLoading) {
            // isLoading does not change enabled, so the button still takes clicks while the
            // spinner shows unless the caller also passes enabled = false.
            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
        } else {
            if (icon != null) {
                // The icon has no description because the label beside it already names the
                // action; with no icon, the 8dp gap is left out too.
                Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
            }
            Text(text)
        }
    }
    when (style) {
        ClashButtonStyle.Primary -> Button(onClick, buttonModifier, enabled, content = content)
        ClashButtonStyle.Secondary -> OutlinedButton(onClick, buttonModifier, enabled, content = content)
        ClashButtonStyle.Text -> TextButton(onClick, buttonModifier, enabled, content = content)
        // Danger is a filled Button in the scheme's error and onError colours, so it follows the
        // light or dark theme; the other three styles keep their Material default colours.
        ClashButtonStyle.Danger -> Button(
            onClick,
            buttonModifier,
            enabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.error,
                contentColor = MaterialTheme.colorScheme.onError
            ),
            content = content
        )
    }
}

// Icon-only button; the description is read out by accessibility services.
@Composable
fun ClashIconButton(
    onClick: () -> Unit,
    icon: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Icon(icon, contentDescription = contentDescription)
    }
}

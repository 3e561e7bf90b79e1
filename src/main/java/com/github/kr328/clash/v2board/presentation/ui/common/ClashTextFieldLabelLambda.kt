package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// Text content of ClashTextField; the variant selects which slot it renders.
class ClashTextFieldLabelLambda(private val label: String, private val variant: Int) : (Any?, Any?) -> Any? {
    private val content: @Composable () -> Unit = {
        when (variant) {
            // Single line with ellipsis, so long text never grows the field's height.
            0 -> Text(label, overflow = TextOverflow.Ellipsis, maxLines = 1)
            // Variant 1 draws the text at 60% alpha of onSurfaceVariant, fainter than variants 3
            // and 4.
            1 -> Text(
                label,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // uppercase() uses the invariant locale, so "id" becomes "ID" whatever the device
            // language.
            2 -> Text(
                label.uppercase(),
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.labelMedium
            )
            3 -> Text(
                label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // Variants 3 and 4 render the same; changing one does not change the other.
            4 -> Text(
                label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // Variant 5 and any unknown variant fall back to the default Text style.
            5 -> Text(label)
            else -> Text(label)
        }
    }

    /**
     * Unlike the restart lambda, the caller's changed flags are passed through; changed may be any
     * Number.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The compiled form of a composable lambda takes the composer and the changed flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer as Composer, (changed as Number).toInt())
        return Unit
    }
}

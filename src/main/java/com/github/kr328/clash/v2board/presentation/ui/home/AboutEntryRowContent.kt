/*
 * Lays out one feature entry as a single row: an icon, a column with the title above the
 * description, and a trailing arrow. Gaps come from the passed ClashSpacing, md between the row's
 * items and xs between the two texts. Because it extends ColumnScope, it can only be called from a
 * ColumnScope, such as a Column's content.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing

// Card content for one feature entry: icon, title and description, trailing arrow.
@Composable
internal fun ColumnScope.AboutEntryRowContent(
    spacing: ClashSpacing,
    entry: V2BoardFeatureEntry,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.md)
    ) {
        // Size 40 and the primary-container color pair are passed to ClashFeatureIcon.
        ClashFeatureIcon(
            icon = entry.icon,
            sizeDp = 40,
            containerColor = MaterialTheme.colorScheme.primaryContainer,
            iconTint = MaterialTheme.colorScheme.onPrimaryContainer
        )
        // Weight 1 gives this column all the width left over after the icon and the arrow, so the
        // arrow stays at the row's end and long text wraps instead.
        Column(
            modifier = Modifier.weight(1.0f),
            verticalArrangement = Arrangement.spacedBy(spacing.xs)
        ) {
            Text(
                text = entry.title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = entry.description,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // A null contentDescription makes screen readers skip the arrow.
        Icon(
            imageVector = Icons.Default.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/*
 * Draws a full-width row with a status icon followed by the message, styled by classId. A value of
 * 2 gives a 24.dp success check and success-coloured text. Every other value gives a round
 * danger-coloured badge holding an error icon, with danger-coloured text.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashComponentShapes
import com.github.kr328.clash.v2board.presentation.ui.common.ClashPalette

class StatusMessageRow(
    private val spacing: ClashSpacing,
    private val message: String,
    private val classId: Int,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(if (classId == 0) spacing.md else spacing.sm),
        ) {
            if (classId == 2) {
                Icon(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = ClashPalette.success,
                )
            } else {
                Surface(
                    modifier = Modifier.size(if (classId == 0) 36.dp else 32.dp),
                    shape = ClashComponentShapes.Full,
                    color = ClashPalette.danger,
                ) {
                    Icon(imageVector = Icons.Filled.Error, contentDescription = null)
                }
            }
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                color = if (classId == 2) ClashPalette.success else ClashPalette.danger,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

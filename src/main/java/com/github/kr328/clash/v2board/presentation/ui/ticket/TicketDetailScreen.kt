package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.overseaview.meta.R

/**
 * Label of the close ticket button.
 */
val closeButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.v2_ticket_close_btn),
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Medium,
    )
}

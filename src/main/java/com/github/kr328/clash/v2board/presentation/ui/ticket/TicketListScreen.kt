package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.overseaview.meta.R

/**
 * Add icon for creating a ticket.
 */
val addIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Add,
        contentDescription = stringResource(R.string.v2_ticket_create),
    )
}

/**
 * Label of the retry button.
 */
val retryText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.v2_notice_retry))
}

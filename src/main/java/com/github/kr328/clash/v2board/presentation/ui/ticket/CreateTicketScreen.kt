package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.overseaview.meta.R

/**
 * Title text for the ticket level selection.
 */
val levelSelectTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.v2_ticket_level_select_title))
}

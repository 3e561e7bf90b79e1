package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.overseaview.meta.R

/**
 * Confirm button content of the reset dialogs: a progress indicator while loading, else the label.
 * [changed] 0 uses the reset subscription label, any other value the plain confirm label.
 */
@Composable
internal fun RowScope.ResetSecurityButtonContent(changed: Int, isLoading: Boolean) {
    // In both branches, a 16dp spinner with a 2dp stroke replaces the label while loading. Only
    // the label text differs.
    when (changed) {
        0 -> {
            if (isLoading) {
                // The label never shows while a request is in progress.
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp
                )
            } else {
                Text(stringResource(R.string.v2_uc_reset_sub_confirm_btn))
            }
        }
        else -> {
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp
                )
            } else {
                Text(stringResource(R.string.v2_action_confirm))
            }
        }
    }
}

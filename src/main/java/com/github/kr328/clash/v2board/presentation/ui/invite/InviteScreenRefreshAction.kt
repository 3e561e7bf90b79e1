/*
 * Supplies refresh icon buttons for the invite screen. Each one builds its click handler with
 * InviteAction from the view model plus a numeric code, and labels itself with a localized
 * description.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.github.kr328.clash.v2board.presentation.ui.common.ClashIconButton
import com.overseaview.meta.R

/**
 * 刷新按钮操作
 */
@Composable
internal fun InviteScreenRefreshAction(viewModel: InviteViewModel) {
    ClashIconButton(
        onClick = InviteAction(viewModel, 1),
        icon = Icons.Rounded.Refresh,
        contentDescription = stringResource(R.string.v2_action_refresh)
    )
}

/**
 * 刷新邀请按钮操作
 */
@Composable
private fun InviteScreenRefreshInviteAction(viewModel: InviteViewModel) {
    // Differs from the public button only in the code passed to InviteAction and in its
    // description string.
    ClashIconButton(
        onClick = InviteAction(viewModel, 2),
        icon = Icons.Rounded.Refresh,
        contentDescription = stringResource(R.string.v2_action_refresh_invite)
    )
}

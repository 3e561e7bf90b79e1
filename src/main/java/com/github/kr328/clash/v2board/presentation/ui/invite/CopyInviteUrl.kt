/*
 * Puts the invite link on the clipboard as plain text labeled invite_url, then shows the copied
 * message in a snackbar. The call suspends until that snackbar is dismissed.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import android.content.ClipData

import com.overseaview.meta.R

/**
 * 复制邀请链接到剪贴板并提示
 */
internal suspend fun copyInviteUrl(
    clipboardManager: androidx.compose.ui.platform.Clipboard,
    inviteUrl: String,
    snackbarHostState: androidx.compose.material3.SnackbarHostState,
    context: android.content.Context,
) {
    val clip = ClipData.newPlainText("invite_url", inviteUrl)
    clipboardManager.setClipEntry(
        androidx.compose.ui.platform.ClipEntry(clip)
    )
    snackbarHostState.showSnackbar(
        context.getString(R.string.v2_invite_copied)
    )
}

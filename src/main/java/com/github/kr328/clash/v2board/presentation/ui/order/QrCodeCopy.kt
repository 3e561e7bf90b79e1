/*
 * Copies the QR payload text to the clipboard as plain-text ClipData labelled qr_data; it must be
 * called from a coroutine.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard

internal suspend fun copyQrData(clipboard: Clipboard, data: String) {
    val clipData = ClipData.newPlainText("qr_data", data)
    clipboard.setClipEntry(ClipEntry(clipData))
}

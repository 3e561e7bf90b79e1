/*
 * Keeps two integer settings and a change callback, and draws NotificationSettingsCard with them
 * when called.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.runtime.Composable

/** Recomposes [NotificationSettingsCard] with the captured arguments. */
internal class NotificationSettingsCardLambda(
    private val first: Int,
    private val second: Int,
    private val onChanged: (Int, Int) -> Unit
) {
    @Composable
    operator fun invoke() {
        // first and second pass through unchanged.
        NotificationSettingsCard(first, second, onChanged)
    }
}

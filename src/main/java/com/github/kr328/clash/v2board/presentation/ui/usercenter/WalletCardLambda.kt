/*
 * Keeps two integers, a click callback and an enabled flag, and draws WalletCard with them when
 * called.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.runtime.Composable

/** Recomposes [WalletCard] with the captured arguments. */
internal class WalletCardLambda(
    private val first: Int,
    private val second: Int,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val changed: Int
) {
    @Composable
    operator fun invoke() {
        WalletCard(first, second, onClick, enabled)
    }
}

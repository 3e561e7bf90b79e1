package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Recomposes [WalletCard] with the captured arguments. */
internal class WalletCardLambda(
    private val first: Int,
    private val second: Int,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The captured changed flags are reused with bit 1 added, which forces recomposition of
        // the card.
        WalletCard(first, second, onClick, enabled, composer, updateChangedFlags(changed or 1))
    }
}

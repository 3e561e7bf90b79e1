package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Recomposes [NotificationSettingsCard] with the captured arguments. */
internal class NotificationSettingsCardLambda(
    private val first: Int,
    private val second: Int,
    private val onChanged: (Int, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // updateChangedFlags(1) sets the force bit, so the card recomposes whatever the incoming
        // changed value is.
        NotificationSettingsCard(first, second, onChanged, composer, updateChangedFlags(1))
    }
}

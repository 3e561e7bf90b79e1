/*
 * Holds one Int and one Int? and, on invoke, draws either the guide card or the status chip. Which
 * constructor built the instance decides the composable.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import coil.util._FileSystems

class InviteScreenKtExternalSyntheticLambda18 : Function2<Any?, Any?, Any?> {
    // 0 draws the guide card, anything else the status chip
    val variant: Int
    val number: Int?
    val value: Int

    /**
     * The two-argument form selects variant 0.
     */
    constructor(value: Int, number: Int?) {
        this.variant = 0
        this.number = number
        this.value = value
    }

    /**
     * The three-argument form selects variant 1, and its changed argument is not stored.
     */
    constructor(value: Int, number: Int?, changed: Int) {
        this.variant = 1
        this.value = value
        this.number = number
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val composerImpl = composer as ComposerImpl
        when (variant) {
            0 -> {
                // For the guide card, value serves as the changed flags with bit 1 forced on. For
                // example, 4 becomes 5 before updateChangedFlags.
                val updateChangedFlags = Updater.updateChangedFlags(value or 1)
                _FileSystems.InviteGuideCard(number, composerImpl, updateChangedFlags)
                return Unit
            }
            else -> {
                // For the chip, value is passed as data, so the flag word comes from the constant
                // 1.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                _FileSystems.StatusChip(value, number, composerImpl, updateChangedFlags)
                return Unit
            }
        }
    }
}

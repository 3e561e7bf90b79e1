/*
 * Stores the arguments for either the commission card or the e-mail input in shared untyped slots.
 * On invoke it casts them back and calls the chosen composable. The constructor used fixes the
 * variant, so each slot's type depends on the variant, and the casts in invoke rely on that
 * pairing. Both branches set bit 1 on changed for the flag word.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import coil.ImageLoaders
import coil.util._FileSystems
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing

class InviteScreenKtExternalSyntheticLambda21 : Function2<Any?, Any?, Any?> {
    // 0 draws the commission card, anything else the e-mail input
    val variant: Int
    /**
     * Slot types by variant: first is InviteOverview or String, second is the Int? or the String
     * callback, third is a callback or the List, and fourth is a callback or ClashSpacing.
     */
    val first: Any?
    val second: Any?
    val enabled: Boolean
    val third: Any?
    val fourth: Any?
    val changed: Int

    constructor(
        inviteOverview: InviteOverview,
        num: Int?,
        z: Boolean,
        function0: () -> Unit,
        function02: () -> Unit,
        i: Int,
    ) {
        // Variant 0: the two callbacks go into third and fourth in argument order.
        this.variant = 0
        this.first = inviteOverview
        this.second = num
        this.enabled = z
        this.third = function0
        this.fourth = function02
        this.changed = i
    }

    constructor(
        str: String,
        function1: (String) -> Unit,
        list: List<*>,
        z: Boolean,
        clashSpacing: ClashSpacing,
        i: Int,
    ) {
        // Variant 1: the list goes to third and the spacing to fourth.
        this.variant = 1
        this.first = str
        this.second = function1
        this.third = list
        this.enabled = z
        this.fourth = clashSpacing
        this.changed = i
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (this.variant) {
            0 -> {
                val composerImpl = composer as ComposerImpl
                // For example, a changed of 0 becomes 1.
                val updateChangedFlags = Updater.updateChangedFlags(this.changed or 1)
                // These casts match the first constructor. A slot of another type would throw
                // ClassCastException.
                _FileSystems.EnhancedCommissionCard(
                    this.first as InviteOverview, this.second as Int?, this.enabled, this.third as Function0<*>,
                    this.fourth as Function0<*>, composerImpl, updateChangedFlags
                )
                return Unit
            }
            else -> {
                val composerImpl = composer as ComposerImpl
                val updateChangedFlags = Updater.updateChangedFlags(this.changed or 1)
                // Reads the slots as the second constructor filled them, with third as the list
                // and fourth as the spacing.
                ImageLoaders.EmailInputWithWhitelist(
                    this.first as String, this.second as Function1<*, *>, this.third as List<*>, this.enabled,
                    this.fourth as ClashSpacing, composerImpl, updateChangedFlags
                )
                return Unit
            }
        }
    }
}

/*
 * A single composable-lambda class whose kind field, fixed by the chosen constructor, decides at
 * invoke time which UI piece it draws; the other fields carry different meanings depending on the
 * kind.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import coil.util.DrawableUtils
import com.github.kr328.clash.v2board.data.api.model.response.PaymentMethod

// Shared composable lambda: kind 0 renders a payment method card, any other kind a selection handle icon.
internal class CheckoutScreenComposable private constructor(
    private val kind: Int,
    private val target: Any,
    private val flag: Boolean,
    private val value: Int,
    private val action: () -> Unit,
) : (ComposerImpl, Int) -> Unit {

    /**
     * Handle form: value carries the caller's changed flags, which invoke later ORs with 1 before
     * forwarding them.
     */
    constructor(modifier: Modifier, action: () -> Unit, flag: Boolean, changed: Int) :
        this(1, modifier, flag, changed, action)

    /**
     * Card form: value carries the method's index and flag whether it is selected.
     */
    constructor(method: PaymentMethod, isSelected: Boolean, index: Int, onSelect: () -> Unit, changed: Int) :
        this(0, method, isSelected, index, onSelect)

    override fun invoke(
        composer: ComposerImpl,
        changed: Int,
    ) {
        // Each call casts target back to the type its constructor stored, so kind and target must
        // always be set as a pair.
        when (kind) {
            0 -> DrawableUtils.PaymentMethodCard(
                target as PaymentMethod,
                flag,
                value,
                action,
                composer,
                Updater.updateChangedFlags(1)
            )
            else -> SimpleLayoutKt.SelectionHandleIcon(
                target as Modifier,
                action,
                flag,
                composer,
                Updater.updateChangedFlags(value or 1)
            )
        }
    }
}

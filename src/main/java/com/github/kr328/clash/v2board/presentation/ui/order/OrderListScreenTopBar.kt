/*
 * Supplies the top bars for the order list and the checkout-pending screen as composable function
 * objects called with a Composer and flags. Both read a title string resource and pass it to
 * ClashTopBar. The order list bar adds an actions slot built from OrderListTopBarActions. The
 * pending bar sends back navigation through a remembered CheckoutPendingBackHandler instead of
 * calling onNavigateBack directly.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.res.stringResource

import com.github.kr328.clash.v2board.presentation.ui.components.ClashTopBar
import com.overseaview.meta.R

internal class OrderListScreenTopBar(
    private val onNavigateBack: () -> Unit,
    private val viewModel: OrderViewModel,
) : Function2<
        Composer,
        Int,
        Unit,
    > {
    override fun invoke(
        composer: Composer,
        marker: Int,
    ) {
        // When the low two bits of marker equal 2 and the composer may skip, the previous output
        // is kept. For example, marker 6 masks to 2 and skips, while marker 3 masks to 3 and
        // recomposes.
        if ((marker and 3) == 2 && composer.skipping) {
            composer
                .skipToGroupEnd()
        } else {
            val title =
                stringResource(
                    R.string.v2_order_title,
                    composer,
                    0,
                )
            // rememberComposableLambda stores the actions lambda in the composition under a fixed
            // key, so ClashTopBar receives a stable instance across recompositions.
            val actions =
                rememberComposableLambda(
                    2116162625,
                    true,
                    OrderListTopBarActions(viewModel),
                    composer,
                    6,
                )
            ClashTopBar(
                title,
                null,
                onNavigateBack,
                actions,
                null,
                composer,
                3072,
                18,
            )
        }
    }
}

internal class CheckoutPendingTopBar(
    private val viewModel: OrderViewModel,
    private val onNavigateBack: () -> Unit,
) : Function2<
        Composer,
        Int,
        Unit,
    > {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        marker: Int,
    ) {
        if ((marker and 3) == 2 && composer.skipping) {
            composer
                .skipToGroupEnd()
        } else {
            val title =
                stringResource(
                    R.string.v2_order_pending_title,
                    composer,
                    0,
                )
            // The handler is rebuilt when a different viewModel instance or a changed
            // onNavigateBack arrives, or when the slot still holds Composer.Empty on first
            // composition. The untyped slot value is then cast back to () -> Unit.
            composer.startReplaceGroup(892791265)
            val changed =
                composer.changedInstance(
                    viewModel,
                ) or
                    composer.changed(
                        onNavigateBack,
                    )
            val remembered =
                composer.rememberedValue()
            val onBack =
                (
                    if (changed ||
                        remembered ===
                        Composer.Empty
                    ) {
                        val it =
                            CheckoutPendingBackHandler(
                                viewModel,
                                onNavigateBack,
                            )
                        composer
                            .updateRememberedValue(
                                it,
                            )
                        it
                    } else {
                        remembered
                    }
                ) as () -> Unit
            composer.endReplaceGroup()
            // This bar passes null in the slot where the order list bar passes its actions lambda.
            ClashTopBar(
                title,
                null,
                onBack,
                null,
                null,
                composer,
                0,
                26,
            )
        }
    }
}

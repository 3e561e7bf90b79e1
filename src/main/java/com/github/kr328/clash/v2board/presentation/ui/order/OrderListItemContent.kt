/*
 * Renders one row of a lazy order list. It takes the order at the row index, decides whether a
 * Google Play price applies, and draws an OrderCard with a click callback bound to that order. It
 * implements the four-argument item-content function that a lazy list calls with the item scope,
 * index, Composer and changed flags. It tracks which of these changed so the row can be skipped,
 * and it keeps the click lambda in the composition so the lambda is rebuilt only when its inputs
 * change.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import com.github.kr328.clash.v2board.billing.ProductPrice
import com.github.kr328.clash.v2board.data.api.model.response.Order

internal class OrderListItemContent(
    private val items: List<Order>,
    private val isGooglePlayVersion: Boolean,
    private val onOrderClick: (Order) -> Unit,
    private val googlePlayPrices: Map<String, ProductPrice>,
    private val viewModel: OrderViewModel?,
) : Function4<
        LazyItemScope,
        Int,
        Composer,
        Int,
        Unit,
    > {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        itemScope: LazyItemScope,
        itemIndex: Int,
        composer: Composer,
        changed: Int,
    ) {
        // The value starts from the caller's flags. For each slot the caller left blank, the
        // composer is asked directly and the result is recorded: 4 (changed) or 2 (same) for
        // itemScope, and 32 or 16 for itemIndex.
        var dirty: Int =
            changed
        if ((changed and 6) == 0) {
            dirty =
                dirty.or(
                    if (composer
                            .changed(
                                itemScope,
                            )
                    ) {
                        4
                    } else {
                        2
                    },
                )
        }
        if ((changed and 48) == 0) {
            dirty =
                dirty.or(
                    if (composer
                            .changed(
                                itemIndex,
                            )
                    ) {
                        32
                    } else {
                        16
                    },
                )
        }
        // The row is skipped only when dirty masked with 147 equals 146, meaning both slots read
        // as same (2 and 16), bit 128 is set and bit 1 is clear. For example, dirty 18 masks to 18
        // rather than 146, so the row still runs.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            // itemIndex must lie within items, or get throws.
            val order =
                items.get(itemIndex)

            // This group is closed at the end of the branch, and the inner group opened for the
            // click lambda must be closed before it, so the start and end calls stay nested.
            composer.startReplaceGroup(378405887)
            // Google Play prices apply only to plan orders with a period; which orders
            // qualify depends on the order status.
            val useGooglePlayPrice =
                if (order.planId > 0 && !order.period.isNullOrBlank()) {
                    // Statuses 0 and 2 follow the isGooglePlayVersion flag, statuses 1, 3 and 4
                    // follow the order's own isGooglePlayOrder(), and any other status gives
                    // false. For example, an order with planId 3, a non-blank period and status 2
                    // uses the Play price exactly when isGooglePlayVersion is true, while planId 0
                    // never does.
                    when (order.status) {
                        0 -> isGooglePlayVersion
                        1 -> order.isGooglePlayOrder()
                        2 -> isGooglePlayVersion
                        3, 4 -> order.isGooglePlayOrder()
                        else -> false
                    }
                } else {
                    false
                }
            composer.startReplaceGroup(-1511800421)
            // The click lambda is rebuilt when onOrderClick changes, when a different order
            // instance is at this index, or on first composition when the slot holds
            // Composer.Empty. Otherwise the stored lambda is reused, so OrderCard gets the same
            // instance.
            val invalid =
                composer
                    .changed(onOrderClick)
                    .or(
                        composer
                            .changedInstance(order),
                    )
            val rememberedValue =
                composer.rememberedValue()
            val it =
                (
                    if (invalid ||
                        rememberedValue ===
                        Composer.Empty
                    ) {
                        val tmp =
                            onOrderClick
                        val tmp2 =
                            { tmp.invoke(order) }
                        composer.updateRememberedValue(
                            tmp2,
                        )
                        tmp2
                    } else {
                        rememberedValue
                    }
                ) as () -> Unit
            composer.endReplaceGroup()
            var googlePlayPrice: ProductPrice? = null
            // The product ID comes from the view model's mapping of plan and period. If the prices
            // map has no entry for that ID, the card gets a null price.
            if (useGooglePlayPrice) {
                val productId =
                    viewModel?.mapToProductId(
                        order.planId,
                        order.period,
                    )
                googlePlayPrice =
                    googlePlayPrices
                        .get(productId)
            }
            OrderCard(
                order,
                it,
                googlePlayPrice,
                composer,
                0,
            )
            composer.endReplaceGroup()
        } else {
            // When skipping, the composer moves past this row's group and the previously composed
            // card is kept.
            composer.skipToGroupEnd()
        }
    }
}

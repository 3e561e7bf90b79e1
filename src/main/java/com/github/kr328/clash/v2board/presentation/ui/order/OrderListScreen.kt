/*
 * Shows the user's orders, switching between loading, empty, error and list views as the view
 * model's order-list state changes. The screen collects the order list and the store prices as
 * state, reads the Google Play flag once, and starts loading in an effect when it first appears.
 * OrderList decides for each order whether a store price applies, looks it up by the product id
 * built from plan id and period, and passes it to OrderCard. OrderCard shows that price in place
 * of the formatted order amount when one is given.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.github.kr328.clash.v2board.billing.PaymentManager
import com.github.kr328.clash.v2board.billing.ProductPrice
import com.github.kr328.clash.v2board.data.api.model.response.Order
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.ClashEmptyState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashErrorState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashIconButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashLoadingState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashStatusTag
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTopBar
import com.github.kr328.clash.v2board.presentation.ui.common.tabletListContainer
import com.github.kr328.clash.v2board.util.FormatUtils
import com.overseaview.meta.R

/**
 * Order list: reloads on entry, refresh in the top bar, and a payable order opens its checkout with
 * (tradeNo, totalAmount, planId, period); other orders do nothing when tapped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderListScreen(
    orderViewModel: OrderViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToCheckout: (tradeNo: String, totalAmount: Int, planId: Int, period: String) -> Unit,
) {
    val viewModel = orderViewModel
    val state = viewModel.orderListState.collectAsState()
    val googlePlayPrices = viewModel.googlePlayPrices.collectAsState()
    // With no keys, remember computes the flag once while the screen stays in composition, and
    // recompositions reuse it.
    val isGooglePlayVersion = remember { PaymentManager.isGooglePlayVersion() }
    // Keyed on Unit, this effect runs once when the screen enters composition, not on
    // recomposition, and passes its own coroutine scope to the loader.
    LaunchedEffect(Unit) { OrderListScreenLoadOrders(viewModel)(this) }
    Scaffold(
        topBar = {
            ClashTopBar(
                title = stringResource(R.string.v2_order_title),
                onNavigateBack = onNavigateBack,
                actions = { OrderListTopBarActions(viewModel) },
            )
        },
    ) { paddingValues ->
        val modifier = Modifier.fillMaxSize().padding(paddingValues)
        // Binding the state to current lets each branch read its own fields, such as the error
        // message or the order list. A null error message falls back to the generic load-failed
        // string.
        when (val current = state.value) {
            is OrderListState.Loading -> ClashLoadingState(modifier, stringResource(R.string.v2_store_order_loading))
            is OrderListState.Empty -> ClashEmptyState(
                modifier = modifier,
                title = stringResource(R.string.v2_store_order_empty),
                message = null,
            )
            is OrderListState.Error -> ClashErrorState(
                current.message ?: stringResource(R.string.v2_error_load_failed),
                remember(viewModel) { OrderViewModelAction(viewModel, 6) },
                modifier,
            )
            is OrderListState.Success -> Column(modifier) {
                OrderList(
                    current.orders,
                    { order ->
                        if (order.canPay()) {
                            // A null period becomes an empty string, so checkout always gets a
                            // non-null period. On the checkout screen a blank period fails the
                            // Google Play check, so only a selected payment method can pay such an
                            // order.
                            onNavigateToCheckout(order.tradeNo, order.totalAmount, order.planId, order.period ?: "")
                        }
                    },
                    googlePlayPrices.value,
                    viewModel,
                    isGooglePlayVersion,
                )
            }
        }
    }
}

// Top bar actions of the order list: a forced reload.
@Composable
internal fun RowScope.OrderListTopBarActions(viewModel: OrderViewModel) {
    // remember(viewModel) keeps the same click action across recompositions and builds a new one
    // only when the view model changes.
    ClashIconButton(
        onClick = remember(viewModel) { OrderViewModelAction(viewModel, 5) },
        icon = Icons.Default.Refresh,
        contentDescription = stringResource(R.string.v2_action_refresh),
    )
}

// One card per order; a store price is looked up only for plan orders with a period.
@Composable
internal fun OrderList(
    orders: List<Order>,
    onOrderClick: (Order) -> Unit,
    googlePlayPrices: Map<String, ProductPrice>,
    viewModel: OrderViewModel?,
    isGooglePlayVersion: Boolean,
) {
    val spacing = LocalClashSpacing.current
    LazyColumn(
        modifier = Modifier.fillMaxSize().tabletListContainer(),
        contentPadding = PaddingValues(spacing.md),
        verticalArrangement = Arrangement.spacedBy(spacing.sm),
    ) {
        // Items are given by index with no key, so each card is identified by its position in the
        // list.
        items(orders.size) { index ->
            val order = orders[index]
            // Which orders show the store price depends on the order status.
            val useGooglePlayPrice = if (order.planId > 0 && !order.period.isNullOrBlank()) {
                // For paid-plan orders, statuses 0 and 2 use the store price whenever this is the
                // Google Play build. Statuses 1, 3 and 4 use it only for orders that are
                // themselves Google Play orders. For example, a status-3 order that is not a
                // Google Play order shows its own amount even in the Google Play build.
                when (order.status) {
                    0, 2 -> isGooglePlayVersion
                    1, 3, 4 -> order.isGooglePlayOrder()
                    else -> false
                }
            } else {
                false
            }
            // Without a view model, no store price is looked up.
            val googlePlayPrice = if (useGooglePlayPrice && viewModel != null) {
                // The non-null assertion holds because useGooglePlayPrice is true only for a
                // non-blank period. The map lookup can still return null when that product's price
                // has not been loaded, and OrderCard then shows the order amount.
                googlePlayPrices[OrderViewModel.mapToProductId(order.planId, order.period!!)]
            } else {
                null
            }
            // The click lambda is remembered per callback and order, so it is rebuilt only when
            // either one changes.
            OrderCard(order, remember(onOrderClick, order) { { onOrderClick(order) } }, googlePlayPrice)
        }
    }
}

// Card of one order: period and status, trade number and date, and the amount.
@Composable
internal fun OrderCard(order: Order, onClick: () -> Unit, googlePlayPrice: ProductPrice?) {
    // The status code is used directly as the index into this string array.
    val statusNames = stringArrayResource(R.array.v2_store_order_status)
    ClashCard(modifier = Modifier.fillMaxWidth(), onClick = onClick) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                PlanUtils.getPeriodText(order.period ?: ""),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
            )
            // getOrNull turns a negative status, or one past the end of the array, into its number
            // shown as text. Payable orders get the primary color and all others the outline
            // color.
            ClashStatusTag(
                statusNames.getOrNull(order.status) ?: order.status.toString(),
                if (order.canPay()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
            )
        }
        Text(order.tradeNo, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // createdAt is formatted with a fixed year-to-minute pattern.
            Text(
                FormatUtils.formatTimestamp(order.createdAt, "yyyy-MM-dd HH:mm"),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall,
            )
            // A looked-up store price takes precedence. Otherwise totalAmount is formatted by
            // PlanUtils.formatPrice.
            Text(
                googlePlayPrice?.formattedPrice ?: PlanUtils.formatPrice(order.totalAmount),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

// Row body of one period option: its name and price.
@Composable
internal fun OrderCardContent(spacing: ClashSpacing, title: String, price: String) {
    Row(Modifier.fillMaxWidth().padding(spacing.md), verticalAlignment = Alignment.CenterVertically) {
        Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        Text(price, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
    }
}

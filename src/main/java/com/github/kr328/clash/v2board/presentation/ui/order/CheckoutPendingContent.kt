/*
 * Renders the body of the pending-checkout screen by picking one view from two states in a fixed
 * priority: a subscription conflict first, then a running subscription check, and only then the
 * order-creation state. Idle, Loading and Success of the order all show a spinner with different
 * text, while Error shows a message and one button. Every button calls
 * viewModel.resetCreateOrderState() before invoking its navigation callback, so the order state is
 * cleared before the screen is left. The caller owns the states and callbacks, and this function
 * changes state only through that reset call.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.overseaview.meta.R

@Composable
internal fun CheckoutPendingContent(
    paddingValues: PaddingValues,
    defaultErrorMessage: String,
    subscriptionCheckState: State<SubscriptionCheckState>,
    viewModel: OrderViewModel,
    onBackToPlans: () -> Unit,
    createOrderState: State<CreateOrderState>,
    onBackToOrders: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        contentAlignment = Alignment.Center
    ) {
        // Reading .value during composition subscribes this Box to the check state, so each new
        // check result recomposes it.
        val checkState = subscriptionCheckState.value
        // Maps the check result to the conflict view's text: AlreadySubscribed gives a fixed
        // localized string, Error its own message, and every other state null, which leaves the
        // decision to the later branches.
        val conflictMessage = when (checkState) {
            is SubscriptionCheckState.AlreadySubscribed -> stringResource(R.string.v2_subscription_already_active)
            is SubscriptionCheckState.Error -> checkState.message
            else -> null
        }
        // A conflict wins over everything else: even with an order already created or failed, this
        // view replaces the order views.
        if (conflictMessage != null) {
            val spacing = LocalClashSpacing.current
            Column(
                modifier = Modifier.padding(spacing.lg),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.v2_subscription_conflict_title),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(spacing.sm))
                Text(
                    text = conflictMessage,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(spacing.md))
                // Clears the order state first and only then leaves for the plans, the same
                // reset-then-navigate order the error button uses.
                ClashButton(
                    text = stringResource(R.string.v2_order_pending_back_plans),
                    onClick = {
                        viewModel.resetCreateOrderState()
                        onBackToPlans()
                    },
                    style = ClashButtonStyle.Secondary
                )
            }
        } else if (subscriptionCheckState.value is SubscriptionCheckState.Checking) {
            // Shown while the check runs; the order state is not consulted until the check leaves
            // Checking without a conflict.
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
                Text(
                    text = stringResource(R.string.v2_subscription_checking),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        } else {
            // Binding the value to orderState lets the Error branch use the smart-cast message.
            when (val orderState = createOrderState.value) {
                // Idle shares the Loading spinner, so nothing blank is shown while creation has
                // not started.
                CreateOrderState.Idle, CreateOrderState.Loading -> {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator()
                        Text(
                            text = stringResource(R.string.v2_order_pending_loading),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                is CreateOrderState.Error -> {
                    val spacing = LocalClashSpacing.current
                    // A null message falls back to defaultErrorMessage, which the pending screen
                    // passes as its generic create-error text.
                    val message = orderState.message ?: defaultErrorMessage
                    // Messages about an unpaid or still activating order lead back to the order list
                    val isPending = message.contains("\u672a\u4ed8\u6b3e") ||
                        message.contains("\u5f00\u901a\u4e2d") ||
                        message.contains("pending", ignoreCase = true)
                    Column(
                        modifier = Modifier.padding(spacing.lg),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.v2_order_pending_error_title),
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Spacer(modifier = Modifier.height(spacing.sm))
                        Text(
                            text = message,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Spacer(modifier = Modifier.height(spacing.md))
                        // isPending chooses both the label and the callback: a message such as
                        // "Order pending" contains "pending" ignoring case, so it shows the
                        // back-to-orders label and calls onBackToOrders; a message with neither
                        // escaped phrase nor "pending" leads back to the plans.
                        ClashButton(
                            text = if (isPending) {
                                stringResource(R.string.v2_order_pending_back_orders)
                            } else {
                                stringResource(R.string.v2_order_pending_back_plans)
                            },
                            onClick = {
                                viewModel.resetCreateOrderState()
                                if (isPending) onBackToOrders() else onBackToPlans()
                            },
                            style = ClashButtonStyle.Secondary
                        )
                    }
                }
                is CreateOrderState.Success -> {
                    // Success also shows a spinner; moving on to payment is left to the caller's
                    // effect on the order state.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator()
                        Text(
                            text = stringResource(R.string.v2_order_pending_success),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }
    }
}

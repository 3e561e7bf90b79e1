package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.github.kr328.clash.v2board.billing.PaymentManager
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTopBar
import com.overseaview.meta.R

/**
 * Creates the order chosen on the plans screen (or a deposit order), then hands its trade number,
 * amount, plan and period to onOrderCreated. Moved from the R8 host kotlin.ExceptionsKt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheckoutPendingScreen(
    viewModel: OrderViewModel,
    planId: Int,
    period: String,
    depositAmount: Int?,
    onBack: () -> Unit,
    onOrderCreated: (String, Int, Int, String) -> Unit,
    onViewOrders: () -> Unit,
    onRetry: () -> Unit
) {
    val createOrderState = viewModel.createOrderState.collectAsState()
    val subscriptionCheckState = viewModel.subscriptionCheckState.collectAsState()

    val snackbarHostState = remember { SnackbarHostState() }
    val errorMessage = stringResource(R.string.v2_order_create_error)

    val isGooglePlay = PaymentManager.isGooglePlayVersion()
    // A purchase check is needed only for Google Play builds with a positive planId and a
    // period other than "deposit". Every other case creates the order directly.
    val requiresPurchase = isGooglePlay && planId > 0 && period != "deposit"

    // Unit as key means this runs once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        checkoutPendingPurchase(requiresPurchase, viewModel, planId, period, depositAmount)
    }

    // Handle subscription check navigation
    LaunchedEffect(subscriptionCheckState.value) {
        // Orders created after the subscription check never carry a deposit amount.
        checkSubscriptionState(viewModel, planId, period, subscriptionCheckState)
    }

    // Handle order navigation
    LaunchedEffect(createOrderState.value) {
        // Success is reported once and then reset, so it is not delivered again when the screen
        // is shown later.
        handleCreateOrderState(createOrderState, viewModel, snackbarHostState, errorMessage, onOrderCreated)
    }

    Scaffold(
        // Back resets the order and subscription-check states before leaving.
        topBar = {
            ClashTopBar(
                title = stringResource(R.string.v2_order_pending_title),
                onNavigateBack = remember(viewModel, onBack) { CheckoutResetAction(viewModel, onBack) },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        // The error view offers onRetry (back to the plans) or, for an unpaid pending order,
        // onViewOrders.
        CheckoutPendingContent(
            paddingValues, errorMessage, subscriptionCheckState, viewModel, onRetry, createOrderState, onViewOrders
        )
    }
}

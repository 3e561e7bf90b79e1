/*
 * Supplies the Compose body for a navigation destination, choosing between the order list and the
 * pending checkout screen by the kind given at construction. The checkout branch reads planId,
 * period and depositAmount from the back stack entry's arguments and passes them to
 * CheckoutPendingScreen along with the view model and remembered navigation callbacks. The order
 * list branch reads no arguments and only wires back and order-selection callbacks.
 */
package com.github.kr328.clash.v2board.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel

// kind 0 shows the order list, any other value the pending checkout screen
internal class OrderScreenContent(
    private val orderViewModel: OrderViewModel,
    private val navController: NavHostController,
    private val kind: Int
) {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
        when (kind) {
            0 -> {
                // remember keyed on navController keeps the same callback object across
                // recompositions and builds a new one only when the controller changes.
                val onBack = remember(navController) { NavigateLambda(navController, 28) }
                // Selecting an order goes through NavigateOnSelect kind 0, which opens checkout
                // only for orders that can be paid.
                val onOrderClick = remember(navController) { NavigateOnSelect(navController, 0) }
                OrderListScreen(orderViewModel, onBack, onOrderClick)
            }
            else -> {
                // If the arguments bundle is null, plan 0 and an empty period are used instead of
                // failing.
                val planId = navBackStackEntry.arguments?.getInt("planId") ?: 0
                val period = navBackStackEntry.arguments?.getString("period") ?: ""
                // A deposit amount of zero or less means no deposit was requested
                val depositAmount = (navBackStackEntry.arguments?.getInt("depositAmount") ?: 0)
                    .takeIf { it > 0 }
                // The integer passed to NavigateLambda selects which navigation it performs, so
                // back and the two extra callbacks differ only by index.
                val onBack = remember(navController) { NavigateLambda(navController, 2) }
                // PaymentNavigateLambda takes its index before the controller, the reverse of
                // NavigateLambda's argument order.
                val onPayment = remember(navController) { PaymentNavigateLambda(2, navController) }
                val onNavigate3 = remember(navController) { NavigateLambda(navController, 3) }
                val onNavigate4 = remember(navController) { NavigateLambda(navController, 4) }
                CheckoutPendingScreen(
                    orderViewModel,
                    planId,
                    period,
                    depositAmount,
                    onBack,
                    onPayment,
                    onNavigate3,
                    onNavigate4
                )
            }
        }
    }
}

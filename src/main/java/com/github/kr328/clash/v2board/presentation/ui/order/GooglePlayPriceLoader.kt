/*
 * Suspend loader that fetches the store's localized price for a plan and period and writes it into
 * the given Compose state. Non-Google Play builds, a planId of 0 or less, or a blank period return
 * at once and leave the state untouched.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.github.kr328.clash.v2board.billing.PaymentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

internal class GooglePlayPriceLoader(private val isGooglePlayVersion: Boolean, private val planId: Int, private val period: String, private val context: Context, private val googlePlayFormattedPrice: MutableState<String?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (!isGooglePlayVersion || planId <= 0 || period.isBlank()) {
            return
        }
        
        try {
            val productId = OrderViewModel.mapToProductId(planId, period)
            
            // Strategy setup and the price query share one 5-second budget, and on timeout
            // priceMap is null.
            val priceMap = withTimeoutOrNull(5000L) {
                val strategy = PaymentManager.getStrategy(context)
                strategy.initialize()
                strategy.queryProductPrices(listOf(productId))
            }
            
            val productPrice = priceMap?.get(productId)
            // A timeout or a product missing from the map leaves the state at its previous value.
            if (productPrice != null) {
                googlePlayFormattedPrice.value = productPrice.formattedPrice
            }
        } catch (e: Exception) {
            Log.e("CheckoutScreen", "Failed to query Google Play price: ${e.message}")
        }
    }
}

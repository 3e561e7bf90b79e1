/*
 * Pay-button click handler that sends the order either to Google Play billing or to server
 * checkout with the chosen payment method.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState

internal class CheckoutPayAction(private val isGooglePlayVersion: Boolean, private val planId: Int, private val period: String, private val context: Context, private val model: OrderViewModel, private val tradeNo: String, private val paymentId: Int, private val selectedPaymentMethodId: MutableState<Int?>) : () -> Unit {
    override fun invoke() {
        // A Google Play build with planId 0 or a blank period still takes the checkout branch.
        if (this.isGooglePlayVersion && planId > 0 && !period.isBlank()) {
            val activity = context as? Activity
            // Billing needs an Activity, so a non-Activity context makes the click do nothing.
            if (activity != null) {
                model.payWithGooglePlay(activity, tradeNo, planId, paymentId, period)
            }
        } else {
            val selectedId = selectedPaymentMethodId.value
            if (selectedId != null) {
                model.checkout(selectedId, tradeNo)
            }
        }
    }
}

/*
 * Starts Google Play payment for an order at most once: it returns early unless the build flag is
 * set, planId is positive, period is non-blank and the trigger state is still false, then marks
 * the attempt as used and pays.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.github.kr328.clash.v2board.billing.PaymentManager

fun autoPayWithGooglePlay(
    isGooglePlayVersion: Boolean,
    planId: Int,
    period: String,
    viewModel: OrderViewModel,
    tradeNo: String,
    context: Context,
    autoPayTriggered: MutableState<Boolean>,
    orderAmount: Int,
) {
    if (!isGooglePlayVersion || planId <= 0 || period.isBlank() || autoPayTriggered.value) {
        return
    }

    val isGP = PaymentManager.isGooglePlayVersion()
    if (isGP) {
        // 检查是否有未完成的订单
        viewModel.checkAndProcessPendingPurchases(tradeNo)
    }

    // Set before the Activity cast, so a non-Activity context still uses up the single attempt and
    // no payment starts.
    autoPayTriggered.value = true
    val activity = context as? Activity
    if (activity != null) {
        viewModel.payWithGooglePlay(activity, tradeNo, planId, orderAmount, period)
    }
}

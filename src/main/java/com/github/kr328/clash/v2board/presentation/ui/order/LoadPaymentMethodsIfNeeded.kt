package com.github.kr328.clash.v2board.presentation.ui.order

/**
 * This is the negation of the first three checks in autoPayWithGooglePlay, so one of the two paths
 * applies.
 */
fun loadPaymentMethodsIfNeeded(
    isGooglePlayVersion: Boolean,
    planId: Int,
    period: String,
    viewModel: OrderViewModel,
) {
    // Payment methods are only loaded when the Google Play auto-pay path does not apply
    if (!isGooglePlayVersion || planId <= 0 || period.isBlank()) {
        viewModel.loadPaymentMethods()
    }
}

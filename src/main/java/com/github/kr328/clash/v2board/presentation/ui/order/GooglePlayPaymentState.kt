/*
 * Enumerates the stages of a Google Play payment as a closed set of eight states; only Pending and
 * Error carry a message, and Error's message may be null.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

sealed class GooglePlayPaymentState {
    data object Idle : GooglePlayPaymentState()

    data object Loading : GooglePlayPaymentState()

    data object Verifying : GooglePlayPaymentState()

    data class Pending(
        val message: String,
    ) : GooglePlayPaymentState()

    data object Success : GooglePlayPaymentState()

    data class Error(
        val message: String?,
    ) : GooglePlayPaymentState()

    data object UseNativeWebView : GooglePlayPaymentState()

    data object Cancelled : GooglePlayPaymentState()
}

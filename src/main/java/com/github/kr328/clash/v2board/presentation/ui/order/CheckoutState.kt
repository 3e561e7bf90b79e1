/*
 * Checkout screen states: idle, loading, success carrying the checkout response, or error whose
 * message may be null.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import com.github.kr328.clash.v2board.data.api.model.response.CheckoutResponse

// ═══ State Models ═══
sealed class CheckoutState {
    data object Idle : CheckoutState()
    data object Loading : CheckoutState()
    data class Success(val response: CheckoutResponse) : CheckoutState()
    data class Error(val message: String?) : CheckoutState()
}

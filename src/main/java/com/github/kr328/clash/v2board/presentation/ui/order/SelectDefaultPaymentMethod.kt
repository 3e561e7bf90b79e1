/*
 * Preselects the first payment method once loading succeeds, only while nothing is selected, so a
 * user's choice is never overwritten; an empty list leaves the selection null.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.github.kr328.clash.v2board.data.api.model.response.PaymentMethod

fun selectDefaultPaymentMethod(
    paymentMethodsState: State<PaymentMethodsState>,
    selectedMethodId: MutableState<Int?>,
) {
    if (paymentMethodsState.value is PaymentMethodsState.Success && selectedMethodId.value == null) {
        val methods = (paymentMethodsState.value as PaymentMethodsState.Success).methods
        if (methods.isNotEmpty()) {
            selectedMethodId.value = (methods.first() as PaymentMethod).id
        }
    }
}

package com.github.kr328.clash.v2board.presentation.ui.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.github.kr328.clash.v2board.data.api.model.response.PaymentMethod

// Item content of the payment method list: one card per method, marked when it is the selected one.
internal fun paymentMethodItemContent(
    items: List<PaymentMethod>,
    selectedMethodId: Int?,
    orderAmount: Int,
    onMethodSelected: (PaymentMethod) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val method = items[index]
    PaymentMethodCard(
        method,
        selectedMethodId != null && method.id == selectedMethodId,
        orderAmount,
        { onMethodSelected(method) },
    )
}

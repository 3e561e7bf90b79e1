/*
 * Sealed result of loading payment methods; only Success and Error carry data.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

/**
 * 获取支付方式结果
 */
sealed class PaymentMethodsState {
    data object Idle : PaymentMethodsState()
    data object Loading : PaymentMethodsState()
    /**
     * The list is untyped, so readers must cast its elements.
     */
    data class Success(val methods: List<*>) : PaymentMethodsState()
    data class Error(val message: String?) : PaymentMethodsState()
}

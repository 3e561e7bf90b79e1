/*
 * States of a Google Play subscription check for the user center: Idle, Loading, then Active with
 * its purchase, NoSubscription, NotGooglePlay, or Error carrying a message.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import com.github.kr328.clash.v2board.billing.SubscriptionPurchase

/**
 * Google Play 订阅状态
 */
sealed class GooglePlaySubscriptionState {
    data object Idle : GooglePlaySubscriptionState()
    data object Loading : GooglePlaySubscriptionState()
    data class Active(val purchase: SubscriptionPurchase) : GooglePlaySubscriptionState()
    data object NoSubscription : GooglePlaySubscriptionState()
    data object NotGooglePlay : GooglePlaySubscriptionState() // 非 Google Play 环境
    data class Error(val message: String) : GooglePlaySubscriptionState()
}

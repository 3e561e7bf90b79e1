/*
 * Describes one subscription purchase: its token, product, purchase time, and renewal and
 * acknowledgement flags.
 */
package com.github.kr328.clash.v2board.billing

data class SubscriptionPurchase(
    val purchaseToken: String,
    val productId: String,
    val productTitle: String,
    val isAutoRenewing: Boolean,
    val purchaseTime: Long,
    val isAcknowledged: Boolean
)

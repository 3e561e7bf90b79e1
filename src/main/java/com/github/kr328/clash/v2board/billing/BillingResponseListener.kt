/*
 * Turns the asynchronous Play Billing callbacks for product-detail and purchase queries into one
 * result for a suspended coroutine. One listener instance serves either query. The product-detail
 * path builds a map from product id to ProductPrice, and the purchase path builds a list of
 * SubscriptionPurchase. Both paths pass their result, or an empty collection when the response
 * code is not OK, to GooglePlayBillingStrategy.resumeOnce. That call shares the resumed flag with
 * the caller, so the continuation is resumed at most once even when another path, such as a
 * connection failure, also tries to finish it.
 */
package com.github.kr328.clash.v2board.billing

import android.util.Log

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * The continuation is typed Any? so that one class can deliver either a Map or a List. The
 * suspending caller casts its own continuation to this type and gets back the type it asked for.
 */
internal class BillingResponseListener(
    private val resumed: kotlin.jvm.internal.Ref.BooleanRef,
    private val continuation: kotlinx.coroutines.CancellableContinuation<Any?>
) : ProductDetailsResponseListener, PurchasesResponseListener {

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        Log.d("GooglePlayBilling", "queryProductDetailsAsync result: code=${billingResult.responseCode}, message=${billingResult.debugMessage}, count=${productDetailsList.size}")

        // Only an OK response yields data. Every other code resumes with an empty map, so the
        // awaiting caller never stays suspended on a failed query.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val prices = mutableMapOf<String, ProductPrice>()
            for (productDetails in productDetailsList) {
                // Takes the first pricing phase of the first subscription offer. A product with no
                // offers or no phases gives null and is left out of the map, so callers must read
                // a missing key as an unknown price.
                val offer = productDetails.subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.pricingPhaseList
                    ?.firstOrNull()

                // 从 name 中去除括号内容，获取纯标题
                // 例如: "BASIC (60% OFF)" -> "BASIC"
                val pureTitle = productDetails.name.replace(Regex("\\s*\\([^)]*\\)\\s*$"), "").trim()
                val productId = productDetails.productId

                // An empty formatted price is treated the same as a missing offer.
                if (offer != null && offer.formattedPrice.isNotEmpty()) {
                    Log.d("GooglePlayBilling", "Found price: $productId -> ${offer.formattedPrice}, title=$pureTitle")
                    // Entries are keyed by productId, so a duplicate id in the response overwrites
                    // the earlier entry.
                    prices[productId] = ProductPrice(
                        productId,
                        pureTitle,
                        offer.formattedPrice,
                        offer.priceAmountMicros,
                        offer.priceCurrencyCode
                    )
                } else {
                    // 记录未找到价格的产品
                    Log.w("GooglePlayBilling", "No offer for product: $productId")
                }
            }
            Log.d("GooglePlayBilling", "queryProductPrices returning ${prices.size} prices")
            GooglePlayBillingStrategy.resumeOnce(resumed, continuation, prices)
        } else {
            Log.e("GooglePlayBilling", "queryProductDetails failed: ${billingResult.debugMessage}")
            // 确保在任何失败情况下都恢复continuation
            GooglePlayBillingStrategy.resumeOnce(resumed, continuation, emptyMap<String, ProductPrice>())
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        Log.d("GooglePlayBilling", "queryPurchasesAsync result: code=${billingResult.responseCode}, count=${purchases.size}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val subscriptions = mutableListOf<SubscriptionPurchase>()

            for (purchase in purchases) {
                // Only PURCHASED entries are kept. PENDING and other states are dropped, so a
                // subscription still awaiting payment is not reported as active.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Only the first product id of a purchase is used, and a purchase that lists
                    // no product is skipped.
                    val productId = purchase.products.firstOrNull()
                    if (productId != null) {
                        Log.d("GooglePlayBilling", "Found active subscription: $productId, autoRenewing=${purchase.isAutoRenewing}")
                        // productId fills two constructor slots.
                        // GooglePlayBillingStrategy.queryPurchases later copies in productTitle
                        // from the product details when a price is found.
                        subscriptions.add(
                            SubscriptionPurchase(
                                purchase.purchaseToken,
                                productId,
                                productId,
                                purchase.isAutoRenewing,
                                purchase.purchaseTime,
                                purchase.isAcknowledged
                            )
                        )
                    }
                }
            }
            GooglePlayBillingStrategy.resumeOnce(resumed, continuation, subscriptions)
        } else {
            Log.e("GooglePlayBilling", "queryPurchases failed: ${billingResult.debugMessage}")
            // 确保在任何失败情况下都恢复continuation
            GooglePlayBillingStrategy.resumeOnce(resumed, continuation, emptyList<SubscriptionPurchase>())
        }
    }
}

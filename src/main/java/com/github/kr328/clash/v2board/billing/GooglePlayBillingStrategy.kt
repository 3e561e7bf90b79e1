/*
 * Drives Google Play subscription billing behind the PaymentStrategy interface: it connects a
 * BillingClient, looks up prices and active subscriptions, decides how a new plan relates to an
 * existing one, and launches the purchase flow. Each query wraps a Play callback in
 * suspendCancellableCoroutine. Product-detail and purchase queries go through
 * BillingResponseListener and the shared resumeOnce guard. payWithSubscriptionUpdate stores a
 * callback, and onPurchasesUpdated later calls it with the outcome and then clears it; a
 * successful purchase that arrives with no callback set is kept as pendingPurchase. The client is
 * built lazily and torn down by release, and the next call that needs it builds a new one.
 */
package com.github.kr328.clash.v2board.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.overseaview.meta.R

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The instance registers itself as the PurchasesUpdatedListener of every client it builds, so
 * purchase results arrive in onPurchasesUpdated whichever method created the client.
 */
class GooglePlayBillingStrategy(
    private val context: Context,
) : PaymentStrategy, PurchasesUpdatedListener {

    /**
     * This is null until the client is first built, and null again after release. Methods check
     * isReady before using it.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set only by payWithSubscriptionUpdate. It is cleared at the end of onPurchasesUpdated and in
     * release, so it carries the result of one purchase flow at a time.
     */
    private var purchaseCallback: ((PaymentResult) -> Unit)? = null
    /**
     * Holds the product id of the last launched flow. It is used when the returned purchase lists
     * no product.
     */
    private var currentProductId: String? = null

    /**
     * Returns true only when the new product's period ranks strictly above the old one's; an equal
     * rank or a lower one gives false. Example: old sub_plan_1_monthly ranks 0 and new
     * sub_plan_1_yearly ranks 3, so the result is true; the reverse gives false.
     */
    private fun compareSubscriptionLevel(oldProductId: String, newProductId: String): Boolean {
        // Subscription level order for comparing upgrade/downgrade
        val subscriptionLevels = listOf(
            "monthly",
            "quarterly",
            "semiannual",
            "yearly",
            "biyearly",
            "triyearly"
        )

        // Index of the subscription type the product id ends with, 0 if none matches
        fun getSubscriptionLevelIndex(productId: String): Int {
            // Matching is by the "_type" suffix, so an id ending in _onetime ranks 0, the same as
            // monthly.
            subscriptionLevels.forEachIndexed { index, type ->
                if (productId.endsWith("_$type")) {
                    return index
                }
            }
            return 0
        }

        val oldLevel = getSubscriptionLevelIndex(oldProductId)
        val newLevel = getSubscriptionLevelIndex(newProductId)
        return newLevel > oldLevel
    }
    /**
     * Set only when a purchase succeeds while no callback is waiting. Nothing in this class reads
     * or clears it on its own; callers use getPendingPurchase and clearPendingPurchase.
     */
    private var pendingPurchase: Purchase? = null  // 回调为空时保存的待处理购买

    companion object {
        /**
         * The flag is a shared Ref, so the caller and BillingResponseListener use the same guard.
         * Whichever path reaches it first resumes, and later calls do nothing, which avoids the
         * IllegalStateException a second resume throws.
         */
        internal inline fun <T> resumeOnce(
            resumed: kotlin.jvm.internal.Ref.BooleanRef,
            continuation: CancellableContinuation<T>,
            value: T
        ) {
            if (!resumed.element) {
                resumed.element = true
                continuation.resume(value)
            }
        }
    }

    /**
     * 初始化 BillingClient 连接的通用方法
     * @param onReady 连接成功后的回调
     */
    private fun initializeBillingClient(onReady: () -> Unit) {
        // When the client is already connected, onReady runs synchronously and no new connection
        // is started.
        if (billingClient?.isReady == true) {
            onReady()
            return
        }

        // An existing client that has disconnected is reused rather than rebuilt, so only
        // startConnection is repeated.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build()
                )
                .build()
        }

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // onReady runs only when setup returns OK. Other results and disconnects call
                // nothing.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    onReady()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * 将 period 转换为 Google Play 的 productId
     * 例如: period="month_price", planId=1 -> "sub_plan_1_monthly"
     */
    private fun mapToProductId(planId: Int, period: String): String {
        // Unknown periods fall back to monthly, so "week_price" with planId 3 becomes
        // sub_plan_3_monthly.
        val periodSuffix = when (period) {
            "month_price" -> "monthly"
            "quarter_price" -> "quarterly"
            "half_year_price" -> "semiannual"
            "year_price" -> "yearly"
            "two_year_price" -> "biyearly"
            "three_year_price" -> "triyearly"
            "onetime_price" -> "onetime"
            else -> "monthly"
        }
        return "sub_plan_${planId}_${periodSuffix}"
    }

    /**
     * 建立 BillingClient 连接
     */
    override suspend fun initialize() = suspendCancellableCoroutine { continuation ->
        if (billingClient?.isReady == true) {
            // When the client is ready, this returns at once without reconnecting.
            continuation.resume(Unit)
            return@suspendCancellableCoroutine
        }

        // Unlike initializeBillingClient, this always builds a fresh client when the current one
        // is not ready, which replaces any disconnected instance.
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Both outcomes resume with Unit, so a caller cannot tell success from failure
                // here and must check isReady afterwards, as payWithSubscriptionUpdate does.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(Unit)
                } else {
                    continuation.resume(Unit) // 不阻断流程
                }
            }

            override fun onBillingServiceDisconnected() {
                // 连接断开时不需要特殊处理
            }
        })
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Maps the Play response to a PaymentResult for the waiting pay call. Only the first
        // purchase in the list is examined.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Log.d("GooglePlayBilling", "onPurchasesUpdated: OK")
                purchases?.firstOrNull()?.let { purchase ->
                    Log.d("GooglePlayBilling", "Purchase state: ${purchase.purchaseState}")

                    // 获取 productId，优先从 purchase 对象获取，如果为 null 则使用 currentProductId
                    val productId = purchase.products.firstOrNull() ?: currentProductId
                    Log.d("GooglePlayBilling", "ProductId from purchase: $productId, currentProductId: $currentProductId")

                    // The state decides the result. PURCHASED becomes Success carrying the token
                    // and the resolved product id, PENDING becomes Pending, and any other state
                    // becomes Failed.
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            // 显示支付成功提示
                            Toast.makeText(context, "Google Play 支付成功，准备验证", Toast.LENGTH_LONG).show()

                            // 使用委托的 productId 或从 purchase 获取
                            val finalProductId = productId
                            if (finalProductId == null) {
                                Log.e("GooglePlayBilling", "FATAL: productId is null!")
                                Toast.makeText(context, "错误：无法获取商品信息", Toast.LENGTH_LONG).show()
                                return
                            }

                            // 检查 purchaseCallback 是否存在
                            if (purchaseCallback != null) {
                                purchaseCallback?.invoke(
                                    PaymentResult.Success(
                                        purchaseToken = purchase.purchaseToken,
                                        productId = finalProductId
                                    )
                                )
                            } else {
                                // purchaseCallback 为空时保存待处理购买，等页面重新进入后处理
                                Log.w("GooglePlayBilling", "purchaseCallback is null, storing pending purchase for later processing")
                                // Only the most recent such purchase is held, so a second one
                                // replaces the first.
                                pendingPurchase = purchase
                                Toast.makeText(context, "支付成功！请返回上一页后重新进入以完成订单处理", Toast.LENGTH_LONG).show()
                            }
                        }
                        // PENDING is reported to the caller, but the purchase itself is not
                        // stored.
                        Purchase.PurchaseState.PENDING -> {
                            Toast.makeText(context, "支付处理中...", Toast.LENGTH_SHORT).show()
                            purchaseCallback?.invoke(
                                PaymentResult.Pending("支付处理中，请稍候确认")
                            )
                        }
                        else -> {
                            purchaseCallback?.invoke(
                                PaymentResult.Failed("未知的购买状态: ${purchase.purchaseState}")
                            )
                        }
                    }
                } ?: run {
                    // An OK response with a null or empty purchase list is reported as a failure.
                    Log.e("GooglePlayBilling", "purchases list is empty")
                    purchaseCallback?.invoke(
                        PaymentResult.Failed("未收到购买信息")
                    )
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                purchaseCallback?.invoke(PaymentResult.Cancelled)
            }
            else -> {
                purchaseCallback?.invoke(
                    PaymentResult.Failed("支付失败: ${billingResult.debugMessage}")
                )
            }
        }
        // The callback is cleared after every branch that reaches this line, so a later update for
        // the same flow finds no callback to call.
        purchaseCallback = null
    }

    /**
     * pay never asks to replace a subscription. It passes orderId as the trade number and null as
     * the existing product.
     */
    override suspend fun pay(
        activity: Activity,
        orderId: String,
        planId: Int,
        period: String,
        amount: Int
    ): PaymentResult = payWithSubscriptionUpdate(activity, orderId, planId, period, amount, null)

    /**
     * 获取当前有效的订阅列表，并用商品详情中的标题补充
     */
    suspend fun queryPurchases(): List<SubscriptionPurchase> {
        Log.d("GooglePlayBilling", "queryPurchases: querying active subscriptions")

        if (billingClient?.isReady != true) {
            // initialize resumes even when setup fails, so the query below may still run against a
            // client that is not ready.
            initialize()
        }
        // A non-OK response or a missing client gives an empty list, which is returned as-is.
        val purchases = queryRawPurchases()
        if (purchases.isEmpty()) {
            return emptyList()
        }

        val productIds = purchases.mapNotNull { it.productId }.distinct()
        if (productIds.isEmpty()) {
            return purchases
        }

        // Titles come from product details. A purchase whose price lookup found nothing keeps the
        // title BillingResponseListener gave it.
        val prices = queryProductPrices(productIds)
        return purchases.map { purchase ->
            prices[purchase.productId]?.let { price -> purchase.copy(productTitle = price.title) } ?: purchase
        }
    }

    /**
     * 查询当前有效的订阅，不含商品详情
     */
    private suspend fun queryRawPurchases(): List<SubscriptionPurchase> = suspendCancellableCoroutine { continuation ->
        val resumed = kotlin.jvm.internal.Ref.BooleanRef()
        val client = billingClient
        if (client != null) {
            val queryParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            // The cast lets the shared listener, typed for Any?, resume this List continuation.
            // onQueryPurchasesResponse only ever passes a List of SubscriptionPurchase.
            @Suppress("UNCHECKED_CAST")
            client.queryPurchasesAsync(
                queryParams,
                BillingResponseListener(resumed, continuation as CancellableContinuation<Any?>)
            )
        } else {
            Log.e("GooglePlayBilling", "billingClient is null")
            resumeOnce(resumed, continuation, emptyList())
        }
    }

    override suspend fun queryProductPrices(productIds: List<String>): Map<String, ProductPrice> =
        suspendCancellableCoroutine { continuation ->
            if (productIds.isEmpty()) {
                Log.d("GooglePlayBilling", "queryProductPrices: productIds is empty")
                continuation.resume(emptyMap())
                return@suspendCancellableCoroutine
            }

            Log.d("GooglePlayBilling", "queryProductPrices: querying ${productIds.size} products: $productIds")

            val resumed = kotlin.jvm.internal.Ref.BooleanRef()

            // doQuery runs either immediately or from the connection callback, so it reads
            // billingClient at call time rather than capturing it earlier. It also removes
            // duplicate ids before building the request.
            val doQuery = {
                val products = productIds.distinct().map { productId ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                }
                val queryParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(products)
                    .build()
                val client = billingClient
                if (client == null) {
                    Log.e("GooglePlayBilling", "billingClient is null")
                    resumeOnce(resumed, continuation, emptyMap())
                } else {
                    // The cast is needed because onProductDetailsResponse resumes with a Map
                    // through the Any? continuation.
                    @Suppress("UNCHECKED_CAST")
                    client.queryProductDetailsAsync(
                        queryParams,
                        BillingResponseListener(resumed, continuation as CancellableContinuation<Any?>)
                    )
                }
            }

            // 如果 billingClient 未连接，先重新连接
            if (billingClient?.isReady == true) {
                doQuery()
            } else {
                if (billingClient == null) {
                    billingClient = BillingClient.newBuilder(context)
                        .setListener(this)
                        .enablePendingPurchases(
                            PendingPurchasesParams.newBuilder()
                                .enableOneTimeProducts()
                                .build()
                        )
                        .build()
                }
                // Every connection outcome resumes the caller: OK runs the query, and any other
                // result or a disconnect gives an empty map. resumeOnce stops a late disconnect
                // from resuming a second time after the query has finished.
                billingClient?.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(result: BillingResult) {
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            doQuery()
                        } else {
                            resumeOnce(resumed, continuation, emptyMap())
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        resumeOnce(resumed, continuation, emptyMap())
                    }
                })
            }
        }

    /**
     * pendingPurchase is not cleared here, so it stays available until clearPendingPurchase is
     * called.
     */
    override fun release() {
        billingClient?.endConnection()
        billingClient = null
        purchaseCallback = null
    }

    /**
     * 获取待处理的购买
     * 用于恢复支付流程
     */
    fun getPendingPurchase(): Purchase? = pendingPurchase

    /**
     * 清除待处理的购买
     */
    fun clearPendingPurchase() {
        pendingPurchase = null
    }

    /**
     * Google Play 订阅管理页面链接，可指定商品
     */
    fun getSubscriptionManagementUrl(productId: String? = null): String {
        val packageName = context.packageName
        // The version that names a product adds a sku parameter, which opens the management page
        // for that one subscription.
        return if (productId != null) {
            "https://play.google.com/store/account/subscriptions?sku=$productId&package=$packageName"
        } else {
            "https://play.google.com/store/account/subscriptions?package=$packageName"
        }
    }

    /**
     * 检查是否需要更新订阅（降级/升级）
     * 返回与现有活跃订阅比较的结果
     */
    suspend fun checkSubscriptionStatus(
        planId: Int,
        period: String
    ): SubscriptionCheckResult {
        // Target productId for the new subscription
        val targetProductId = mapToProductId(planId, period)
        Log.d("GooglePlayBilling", "checkSubscriptionStatus: targetProductId=$targetProductId")

        // Query existing subscriptions
        if (billingClient?.isReady != true) {
            try {
                initialize()
            } catch (e: Exception) {
                Log.e("GooglePlayBilling", "Failed to initialize billing client", e)
                return SubscriptionCheckResult.Blocked(context.getString(R.string.v2_billing_error_setup) + ": ${e.message}")
            }
        }
        // Purchases are looked up without product details. An empty list, including one caused by
        // a failed query, counts as no existing subscription.
        val subscriptions = queryRawPurchases()
        Log.d("GooglePlayBilling", "checkSubscriptionStatus: found ${subscriptions.size} existing subscriptions")

        if (subscriptions.isEmpty()) {
            return SubscriptionCheckResult.NoExistingSubscription
        }

        // Find if there's an existing active subscription for this plan
        val existingSubscription = subscriptions.find { sub ->
            sub.productId == targetProductId
        }

        // An exact match with the mapped target id comes first.
        if (existingSubscription != null) {
            Log.d("GooglePlayBilling", "checkSubscriptionStatus: same product already active")
            return SubscriptionCheckResult.SameProductActive(targetProductId)
        }

        // Check if there's an active subscription for a different period
        // Find subscription for the same plan but different period
        // e.g., "sub_plan_1_monthly" vs "sub_plan_1_yearly"
        val planIdPrefix = "sub_plan_${planId}_"
        // The prefix ends with an underscore, so for plan 1 it matches sub_plan_1_yearly but not
        // sub_plan_10_monthly. The first match in the list is used.
        val samePlanDifferentPeriod = subscriptions.find { sub ->
            sub.productId.startsWith(planIdPrefix)
        }

        if (samePlanDifferentPeriod != null) {
            val isUpgrade = compareSubscriptionLevel(samePlanDifferentPeriod.productId, targetProductId)
            Log.d("GooglePlayBilling", "checkSubscriptionStatus: upgrade/downgrade detected, isUpgrade=$isUpgrade")
            // existingPurchaseToken receives the purchase token, and existingProductId the product id.
            return SubscriptionCheckResult.UpgradeOrDowngrade(
                existingPurchaseToken = samePlanDifferentPeriod.purchaseToken,
                existingProductId = samePlanDifferentPeriod.productId,
                targetProductId = targetProductId,
                isUpgrade = isUpgrade
            )
        }

        // If there's an active subscription for a different plan
        // This happens when user switches subscription plans
        val anySubscription = subscriptions.firstOrNull()
        // Any subscription that is left belongs to another plan, and the first one in the list is
        // taken. isUpgrade compares periods only and ignores plan ids, so going from
        // sub_plan_2_yearly to sub_plan_1_monthly gives false.
        if (anySubscription != null) {
            Log.d("GooglePlayBilling", "checkSubscriptionStatus: cross-plan upgrade/downgrade")
            val isUpgrade = compareSubscriptionLevel(anySubscription.productId, targetProductId)
            return SubscriptionCheckResult.UpgradeOrDowngrade(
                existingPurchaseToken = anySubscription.purchaseToken,
                existingProductId = anySubscription.productId,
                targetProductId = targetProductId,
                isUpgrade = isUpgrade
            )
        }

        return SubscriptionCheckResult.NoExistingSubscription
    }

    /**
     * 支付，支持订阅更新
     */
    suspend fun payWithSubscriptionUpdate(
        activity: Activity,
        tradeNo: String,
        planId: Int,
        period: String,
        amount: Int,
        existingProductId: String?
    ): PaymentResult {
        // Billing 7.1.1 names the replaced subscription by its purchase token, not its product id.
        val oldPurchaseToken = existingProductId?.let { id -> queryRawPurchases().find { it.productId == id }?.purchaseToken }
        // The token lookup runs before suspending. If existingProductId is not among the active
        // purchases, the token is null and a plain purchase flow is launched.
        return suspendCancellableCoroutine { continuation ->
        // 检查 BillingClient 是否准备好
        if (billingClient?.isReady != true) {
            Log.e("GooglePlayBilling", "BillingClient is not ready: billingClient=${billingClient}, isReady=${billingClient?.isReady}")
            // This method does not connect on its own, so callers must connect first, for example
            // through initialize or checkSubscriptionStatus.
            continuation.resume(PaymentResult.Failed("支付服务未就绪，请稍后重试"))
            return@suspendCancellableCoroutine
        }

        val productId = mapToProductId(planId, period)
        // Saved before launch so that onPurchasesUpdated can fall back to it.
        currentProductId = productId  // 保存当前的 productId

        Log.d("GooglePlayBilling", "Starting payment: tradeNo=$tradeNo, productId=$productId, existingProductId=$existingProductId")

        // On the success path, onPurchasesUpdated resumes the continuation through this callback
        // once Play reports back.
        purchaseCallback = { result ->
            continuation.resume(result)
        }

        val queryParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()

        // Product details are fetched again for this single id, because launching a flow needs a
        // ProductDetails object and an offer token.
        billingClient?.queryProductDetailsAsync(queryParams) { billingResult, productDetailsList ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK ||
                productDetailsList.isEmpty()
            ) {
                continuation.resume(PaymentResult.Failed("查询商品失败: ${billingResult.debugMessage}"))
                return@queryProductDetailsAsync
            }

            val productDetails = productDetailsList.first()
            // The first offer of the product is used, and its token selects the offer Play
            // charges.
            val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                ?: run {
                    continuation.resume(PaymentResult.Failed("无可用的订阅方案"))
                    return@queryProductDetailsAsync
                }

            val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)

            val flowBuilder = BillingFlowParams.newBuilder()
            // With a token, Play treats the flow as replacing that subscription; without one it
            // starts a new subscription.
            if (oldPurchaseToken != null) {
                Log.d("GooglePlayBilling", "Setting SubscriptionUpdateParams for upgrade/downgrade")
                // 使用降级/升级参数
                val replacementParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldPurchaseToken)
                    .build()

                flowBuilder.setSubscriptionUpdateParams(replacementParams)
            }

            // The trade number is sent to Play as the account id on this flow.
            val billingFlowParams = flowBuilder
                .setProductDetailsParamsList(listOf(builder.build()))
                .setObfuscatedAccountId(tradeNo)
                .build()

            val billingResultForFlow = billingClient?.launchBillingFlow(activity, billingFlowParams)

            // A launch failure resumes here. When the launch succeeds, the result arrives later in
            // onPurchasesUpdated.
            if (billingResultForFlow?.responseCode != BillingClient.BillingResponseCode.OK) {
                continuation.resume(
                    PaymentResult.Failed("启动支付流程失败: ${billingResultForFlow?.debugMessage}")
                )
            }
        }
    }
    }
}

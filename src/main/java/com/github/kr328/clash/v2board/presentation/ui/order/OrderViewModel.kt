/*
 * Drives the order and payment screens: each public method launches a coroutine in viewModelScope,
 * calls a use case or the payment strategy, and publishes the outcome to one of several state
 * flows that the UI reads through read-only views. An order moves from createOrder, whose Success
 * carries tradeNo and totalAmount, to either checkout for API payment methods or
 * payWithGooglePlay. After checkout, startPollingOrderStatus tracks the order until it ends. On
 * Google Play builds, checkSubscriptionBeforePurchase should run before payWithGooglePlay, because
 * it stores pendingUpgradeProductId, which the payment call reads. loadOrders fills the price
 * cache that purchase verification reads. The reset methods return individual states to Idle.
 */
package com.github.kr328.clash.v2board.presentation.ui.order

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.billing.GooglePlayBillingStrategy
import com.github.kr328.clash.v2board.billing.PaymentManager
import com.github.kr328.clash.v2board.billing.PaymentResult
import com.github.kr328.clash.v2board.billing.ProductPrice
import com.github.kr328.clash.v2board.billing.SubscriptionCheckResult
import com.github.kr328.clash.v2board.data.api.model.response.PaymentMethod
import com.github.kr328.clash.v2board.domain.usecase.order.CancelOrderUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CheckoutOrderUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CreateOrderUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.GetOrderDetailUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.GetOrdersUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.GetPaymentMethodsUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.OrderStatusResult
import com.github.kr328.clash.v2board.domain.usecase.order.QueryOrderStatusUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.VerifyGooglePlayPurchaseUseCase
import com.overseaview.meta.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 订单 ViewModel
 * 管理订单相关UI状态
 */
class OrderViewModel(
    private val createOrderUseCase: CreateOrderUseCase,
    private val getOrdersUseCase: GetOrdersUseCase,
    private val getOrderDetailUseCase: GetOrderDetailUseCase,
    private val checkoutOrderUseCase: CheckoutOrderUseCase,
    private val queryOrderStatusUseCase: QueryOrderStatusUseCase,
    private val cancelOrderUseCase: CancelOrderUseCase,
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    private val verifyGooglePlayPurchaseUseCase: VerifyGooglePlayPurchaseUseCase,
    private val applicationContext: Context
) : ViewModel() {

    // 订单列表状态
    internal val _orderListState = MutableStateFlow<OrderListState>(OrderListState.Loading)
    /**
     * The internal MutableStateFlow can be written within the module, while screens collect only
     * this read-only view; every state pair below follows the same pattern.
     */
    val orderListState: StateFlow<OrderListState> = _orderListState.asStateFlow()

    // 创建订单状态
    internal val _createOrderState = MutableStateFlow<CreateOrderState>(CreateOrderState.Idle)
    /**
     * Written only by createOrder and cleared by resetCreateOrderState, so a Success or Error
     * stays visible until that reset is called.
     */
    val createOrderState: StateFlow<CreateOrderState> = _createOrderState.asStateFlow()

    // 支付方式状态
    internal val _paymentMethodsState = MutableStateFlow<PaymentMethodsState>(PaymentMethodsState.Idle)
    /**
     * loadPaymentMethods is the only writer; Idle is never restored after the first load.
     */
    val paymentMethodsState: StateFlow<PaymentMethodsState> = _paymentMethodsState.asStateFlow()

    // 结算状态
    internal val _checkoutState = MutableStateFlow<CheckoutState>(CheckoutState.Idle)
    /**
     * Written by checkout; both resetCheckoutState and resetCheckout return it to Idle.
     */
    val checkoutState: StateFlow<CheckoutState> = _checkoutState.asStateFlow()

    // 订单状态轮询
    internal val _orderStatusState = MutableStateFlow<OrderStatusState>(OrderStatusState.Idle)
    /**
     * Shared by cancelOrder and startPollingOrderStatus, which can both write Cancelled, so an
     * observer cannot tell which path produced it.
     */
    val orderStatusState: StateFlow<OrderStatusState> = _orderStatusState.asStateFlow()

    // Google Play Billing 支付状态
    internal val _googlePlayPaymentState = MutableStateFlow<GooglePlayPaymentState>(GooglePlayPaymentState.Idle)
    /**
     * Moves Loading → Verifying → Success/Error during payWithGooglePlay, or Verifying →
     * Success/Error during checkAndProcessPendingPurchases.
     */
    val googlePlayPaymentState: StateFlow<GooglePlayPaymentState> = _googlePlayPaymentState.asStateFlow()

    // Google Play 商品价格缓存 (productId -> ProductPrice)
    internal val _googlePlayPrices = MutableStateFlow<Map<String, ProductPrice>>(emptyMap())
    /**
     * Replaced as a whole map by loadGooglePlayPrices rather than merged; payWithGooglePlay looks
     * up the purchased productId here to attach price text to verification.
     */
    val googlePlayPrices: StateFlow<Map<String, ProductPrice>> = _googlePlayPrices.asStateFlow()

    // 订阅检查状态
    internal val _subscriptionCheckState = MutableStateFlow<SubscriptionCheckState>(SubscriptionCheckState.Idle)
    /**
     * Set by checkSubscriptionBeforePurchase and returned to Idle by resetSubscriptionCheckState.
     */
    val subscriptionCheckState: StateFlow<SubscriptionCheckState> = _subscriptionCheckState.asStateFlow()

    // 待升级订阅的 existingProductId（用于 payWithGooglePlay）
    internal var pendingUpgradeProductId: String? = null

    /**
     * 根据 planId 和 period 映射到 Google Play Product ID
     *
     * period 与周期的对应：
     * - "month_price" → monthly
     * - "quarter_price" → quarterly
     * - "half_year_price" → semiannual
     * - "year_price" → yearly
     * - "two_year_price" → biyearly
     * - "three_year_price" → triyearly
     * - "onetime_price" → onetime
     */
    companion object {
        /**
         * Builds the id with no validation of planId. For example, planId 3 with "year_price"
         * gives "sub_plan_3_yearly". Any unlisted period, such as "week_price" or an empty string,
         * falls to the monthly key and gives "sub_plan_3_monthly", the same id as "month_price".
         */
        fun mapToProductId(planId: Int, period: String): String {
            val periodKey = when (period) {
                "month_price" -> "monthly"
                "quarter_price" -> "quarterly"
                "half_year_price" -> "semiannual"
                "year_price" -> "yearly"
                "two_year_price" -> "biyearly"
                "three_year_price" -> "triyearly"
                "onetime_price" -> "onetime"
                else -> "monthly" // 默认月付
            }
            // loadGooglePlayPrices uses this same function to build price-cache keys, so cache
            // keys and purchase product ids only line up while both use this format.
            return "sub_plan_${planId}_${periodKey}"
        }
    }

    /**
     * 创建订单并获取完整的订单信息
     */
    fun createOrder(
        planId: Int,
        period: String,
        depositAmount: Int? = null
    ) {
        // Sets Loading first, then runs two calls in sequence; Success is reached only if both the
        // create call and the detail fetch succeed.
        viewModelScope.launch {
            _createOrderState.value = CreateOrderState.Loading

            // The create call yields only the trade number, so the amount shown to the user is
            // read from the fetched order detail rather than computed from planId or period.
            createOrderUseCase(planId, period, depositAmount)
                .onSuccess { tradeNo ->
                    // 尝试获取完整的订单详情
                    val orderResult = getOrderDetailUseCase(tradeNo)

                    // If the detail fetch fails, the Error carries the detail call's message, not
                    // the creation's. On success, the list is reloaded without forcing, so an
                    // existing list stays on screen while it refreshes.
                    orderResult.onSuccess { order ->
                        // 成功获取完整订单，返回真实金额
                        _createOrderState.value = CreateOrderState.Success(
                            totalAmount = order.totalAmount,
                            planId = planId,
                            tradeNo = tradeNo,
                            period = period
                        )
                        // 订单创建成功后刷新订单列表
                        loadOrders(forceRefresh = false)
                    }
                        .onFailure { error ->
                            // 获取订单详情失败时返回错误
                            _createOrderState.value = CreateOrderState.Error(error.message)
                        }
                }
                .onFailure { error ->
                    _createOrderState.value = CreateOrderState.Error(error.message)
                }
        }
    }

    /**
     * 加载订单列表
     * 
     * 保护机制：
     * 非强制刷新且已有数据时，刷新失败保持现有数据
     */
    fun loadOrders(forceRefresh: Boolean) {
        // The flags are read when the coroutine starts, so the choice between showing Loading and
        // keeping data is fixed before the request runs.
        viewModelScope.launch {
            // 检查是否已有数据
            val hasExistingData = (_orderListState.value is OrderListState.Success)
            // Empty counts as existing data, like Success, so a non-forced refresh of an empty
            // list does not flash Loading.
            val isEmptyState = (_orderListState.value is OrderListState.Empty)
            
            // 强制刷新或当前不是 Success/Empty 状态时设置 Loading
            val shouldSetLoading = forceRefresh || (!hasExistingData && !isEmptyState)
            // If the state is Success or Empty and forceRefresh is false, Loading is skipped and a
            // later failure is only logged. If the state is Loading or Error, or forceRefresh is
            // true, Loading is shown and a failure becomes Error.
            if (shouldSetLoading) {
                _orderListState.value = OrderListState.Loading
            }

            // An empty result always becomes Empty, replacing any earlier list. Prices are fetched
            // only for a non-empty list.
            getOrdersUseCase()
                .onSuccess { orders ->
                    if (orders.isEmpty()) {
                        _orderListState.value = OrderListState.Empty
                    } else {
                        _orderListState.value = OrderListState.Success(orders)

                        // Google Play 版本：加载订阅价格
                        if (PaymentManager.isGooglePlayVersion()) {
                            // loadGooglePlayPrices launches its own coroutine, so the list is
                            // published without waiting for prices.
                            loadGooglePlayPrices(orders)
                        }
                    }
                }
                .onFailure { error ->
                    if (shouldSetLoading) {
                        // 已切换为 Loading，显示错误状态
                        _orderListState.value = OrderListState.Error(error.message)
                    } else {
                        // 刷新失败但有现有数据，保持显示并静默记录错误
                        Log.w("加载订单列表失败（保持现有数据）: ${error.message}")
                    }
                }
        }
    }

    /**
     * 加载支付方式
     */
    fun loadPaymentMethods() {
        // Loading is set before the branch, so both build types pass through Loading before
        // reaching a result.
        viewModelScope.launch {
            _paymentMethodsState.value = PaymentMethodsState.Loading

            // Google Play 版本使用本地 Google Play Billing 策略
            if (PaymentManager.isGooglePlayVersion()) {
                // This entry is built locally with id -1 and does not come from the API; no API
                // call runs on this path.
                val googlePlayMethod = PaymentMethod(
                    id = -1,
                    uuid = "google-play-billing",
                    name = "Google Play",
                    payment = "GPBilling",
                    icon = null,
                    handlingFeeFixed = null, handlingFeePercent = null, notifyDomain = null, sort = null
                )
                // The list always has exactly one entry here, so the UI always shows Google Play
                // as the only choice.
                _paymentMethodsState.value = PaymentMethodsState.Success(listOf(googlePlayMethod))
            } else {
                // FOSS 版本使用 API 返回的支付方式
                getPaymentMethodsUseCase()
                    .onSuccess { methods ->
                        // FOSS 版本过滤掉 GooglePlay 支付方式（如果 API 意外返回）
                        val filteredMethods = methods.filter { !it.isGooglePlayPayment() }
                        // An API response that contains only Google Play entries, or nothing,
                        // becomes Error(null), so the UI must supply its own message for a null
                        // value.
                        if (filteredMethods.isEmpty()) {
                            // 过滤后为空 → 错误状态
                            _paymentMethodsState.value = PaymentMethodsState.Error(null)
                        } else {
                            // The filter keeps the API's order; no sorting happens here.
                            _paymentMethodsState.value = PaymentMethodsState.Success(filteredMethods)
                        }
                    }
                    .onFailure {
                        // 请求失败 → 错误状态
                        _paymentMethodsState.value = PaymentMethodsState.Error(it.message)
                    }
            }
        }
    }

    /**
     * 结算订单（获取支付链接）
     */
    fun checkout(
        methodId: Int,
        tradeNo: String
    ) {
        // Each call overwrites any earlier checkout result; resetCheckoutState or resetCheckout
        // clears it when the screen is left.
        viewModelScope.launch {
            _checkoutState.value = CheckoutState.Loading

            // The response is passed into Success unchanged; this method does not start polling.
            checkoutOrderUseCase(methodId, tradeNo)
                .onSuccess { response ->
                    _checkoutState.value = CheckoutState.Success(response)
                }
                .onFailure { error ->
                    _checkoutState.value = CheckoutState.Error(error.message)
                }
        }
    }

    /**
     * 取消订单
     */
    fun cancelOrder(tradeNo: String) {
        // No Loading state is published before the request, so the UI sees only the final
        // Cancelled or Error.
        viewModelScope.launch {
            cancelOrderUseCase(tradeNo)
                .onSuccess {
                    // Cancelled is published before the forced list reload starts, so a reload
                    // failure later replaces the list state with Error but does not touch this
                    // state.
                    _orderStatusState.value = OrderStatusState.Cancelled
                    // 刷新订单列表（强制刷新）
                    loadOrders(forceRefresh = true)
                }
                .onFailure { error ->
                    _orderStatusState.value = OrderStatusState.Error(error.message)
                }
        }
    }

    /**
     * 轮询订单状态（直到完成）
     */
    fun startPollingOrderStatus(tradeNo: String) {
        // The ViewModel keeps no handle to this job, so collection ends only when the use case's
        // flow completes or viewModelScope is cleared.
        viewModelScope.launch {
            // Polling is set once; Pending results later leave it as is, so Polling stays until a
            // result that ends the order or reports a problem arrives.
            _orderStatusState.value = OrderStatusState.Polling

            // 收集状态查询 Flow 实现轮询
            queryOrderStatusUseCase(tradeNo)
                .collect { statusResult ->
                            when (statusResult) {
                                // Cancelled and Completed (paid) end the order. Pending changes
                                // nothing, and the state stays Polling.
                                is OrderStatusResult.Cancelled, is OrderStatusResult.Completed -> { // 已取消/已完成 - 订单结束
                                    // Only these two results force a list reload. Expired, Timeout
                                    // and Error change the state without refreshing the list.
                                    _orderStatusState.value = if (statusResult is OrderStatusResult.Cancelled) {
                                        OrderStatusState.Cancelled
                                    } else {
                                        OrderStatusState.Completed
                                    }
                                    // 刷新订单列表（强制刷新）
                                    loadOrders(forceRefresh = true)
                                }
                                is OrderStatusResult.Expired -> _orderStatusState.value = OrderStatusState.Expired
                                is OrderStatusResult.Timeout -> _orderStatusState.value = OrderStatusState.Timeout
                                is OrderStatusResult.Error -> _orderStatusState.value = OrderStatusState.Error(statusResult.message)
                                is OrderStatusResult.Pending -> {}
                            }
                }
        }
    }

    /**
     * 重置结算状态
     */
    fun resetCheckoutState() {
        // Clears only the checkout result, leaving orderStatusState as it is, unlike
        // resetCheckout.
        _checkoutState.value = CheckoutState.Idle
    }

    /**
     * 离开结算页时重置结算与订单状态，下次进入结算页不会再看到上一笔订单的结果
     */
    fun resetCheckout() {
        // Both states are cleared together, so polling results from the previous order do not show
        // on the next visit.
        _checkoutState.value = CheckoutState.Idle
        _orderStatusState.value = OrderStatusState.Idle
    }

    /**
     * 重置创建订单状态
     */
    fun resetCreateOrderState() {
        // Clears any Success, so a screen that reacts to Success does not act on the same order
        // again.
        _createOrderState.value = CreateOrderState.Idle
    }

    /**
     * 重置 Google Play 支付状态
     */
    fun resetGooglePlayPaymentState() {
        // Clears only the payment state; pendingUpgradeProductId is left as it is.
        _googlePlayPaymentState.value = GooglePlayPaymentState.Idle
    }

    /**
     * 重置订阅检查状态
     */
    fun resetSubscriptionCheckState() {
        // Also forgets the stored upgrade product id, so a later payWithGooglePlay runs without a
        // subscription update.
        _subscriptionCheckState.value = SubscriptionCheckState.Idle
        pendingUpgradeProductId = null
    }

    // ==================== 订阅检查（升级/降级） ====================

    /**
     * 在购买前检查 Google Play 订阅状态
     * 用于判断是否需要显示升级/降级提示
     *
     * @param planId 套餐 ID
     * @param period 订阅周期（month_price, quarter_price 等）
     */
    @Suppress("TooGenericExceptionCaught")
    fun checkSubscriptionBeforePurchase(planId: Int, period: String) {
        // Every path ends in a state the UI can act on: non-Google-Play builds, other strategies
        // and exceptions all resolve to CanPurchase.
        viewModelScope.launch {
            // Google Play 版本专用
            if (!PaymentManager.isGooglePlayVersion()) {
                // Checking is skipped entirely on this path, so observers go straight from Idle to
                // CanPurchase.
                _subscriptionCheckState.value = SubscriptionCheckState.CanPurchase
                return@launch
            }

            _subscriptionCheckState.value = SubscriptionCheckState.Checking

            try {
                val strategy = PaymentManager.getStrategy(applicationContext)
                if (strategy !is GooglePlayBillingStrategy) {
                    // A strategy of another type is treated as having no subscription to compare
                    // against.
                    _subscriptionCheckState.value = SubscriptionCheckState.CanPurchase
                    return@launch
                }

                val result = strategy.checkSubscriptionStatus(planId, period)
                // Only the UpgradeOrDowngrade branch writes pendingUpgradeProductId. The other
                // branches leave any earlier value in place until resetSubscriptionCheckState or a
                // successful payment clears it.
                _subscriptionCheckState.value = when (result) {
                    is SubscriptionCheckResult.NoExistingSubscription ->
                        SubscriptionCheckState.CanPurchase
                    is SubscriptionCheckResult.UpgradeOrDowngrade -> {
                        // Stored outside the state object because payWithGooglePlay takes no
                        // upgrade argument and reads this field instead.
                        pendingUpgradeProductId = result.existingProductId
                        SubscriptionCheckState.NeedsUpgradeOrDowngrade(
                            existingPurchaseToken = result.existingPurchaseToken,
                            existingProductId = result.existingProductId,
                            targetProductId = result.targetProductId,
                            isUpgrade = result.isUpgrade
                        )
                    }
                    is SubscriptionCheckResult.SameProductActive ->
                        SubscriptionCheckState.AlreadySubscribed(result.productId)
                    is SubscriptionCheckResult.Blocked ->
                        SubscriptionCheckState.Error(result.reason)
                }
                // Logs the state just assigned, which is the mapped result and not the raw
                // strategy result.
                Log.d("OrderViewModel: Subscription check result: ${_subscriptionCheckState.value}")
            } catch (e: Exception) {
                Log.e("OrderViewModel: Subscription check failed", e)
                // 检查失败时允许继续购买
                _subscriptionCheckState.value = SubscriptionCheckState.CanPurchase
            }
        }
    }

    // ==================== Google Play Billing ====================

    /**
     * 使用 Google Play 支付订单
     */
    fun payWithGooglePlay(
        activity: Activity,
        tradeNo: String,
        planId: Int,
        totalAmount: Int,
        period: String
    ) {
        // Loading is published first, and every branch below replaces it with a final state or
        // Verifying.
        viewModelScope.launch {
            _googlePlayPaymentState.value = GooglePlayPaymentState.Loading

            try {
                val strategy = PaymentManager.getStrategy(applicationContext)
                // Any other strategy type ends in an error from a string resource, with no payment
                // attempted.
                if (strategy !is GooglePlayBillingStrategy) {
                    _googlePlayPaymentState.value = GooglePlayPaymentState.Error(
                        applicationContext.getString(R.string.v2_pay_service_unavailable)
                    )
                    return@launch
                }

                // 确保初始化完成
                strategy.initialize()

                // 获取待升级的 existingProductId（如果有）
                val existingProductId = pendingUpgradeProductId
                // A null value here means the payment is a plain purchase rather than a
                // subscription update.
                Log.d("OrderViewModel: payWithGooglePlay: existingProductId=$existingProductId")

                // 调用支付
                val result = strategy.payWithSubscriptionUpdate(
                    activity = activity,
                    tradeNo = tradeNo,
                    planId = planId,
                    amount = totalAmount,
                    period = period,
                    existingProductId = existingProductId
                )

                // Only the Success branch clears pendingUpgradeProductId; Pending, Cancelled,
                // Failed and UseNativeWebView keep it for a retry.
                when (result) {
                    is PaymentResult.Success -> {
                        // 支付成功，开始验证
                        if (result.purchaseToken != null && result.productId != null) {
                            // Verification needs both values; if either is null the flow stops
                            // with the missing-token error and no server call.
                            _googlePlayPaymentState.value = GooglePlayPaymentState.Verifying

                            val productId = result.productId

                            // 从缓存的价格表中查找价格信息
                            val productPrice = _googlePlayPrices.value[productId]

                            // Runs inside this coroutine, so Verifying is replaced by Success or
                            // Error before the Success branch finishes. An order whose price was
                            // never cached sends null price and currency.
                            verifyGooglePlayPurchase(
                                tradeNo = tradeNo,
                                purchaseToken = result.purchaseToken,
                                productId = productId,
                                formattedPrice = productPrice?.formattedPrice,
                                currencyCode = productPrice?.priceCurrencyCode
                            )
                        } else {
                            // Reached when the strategy reports success but gives no token or
                            // product id.
                            _googlePlayPaymentState.value = GooglePlayPaymentState.Error(
                                applicationContext.getString(R.string.v2_pay_missing_token)
                            )
                        }
                        // 清理升级状态
                        pendingUpgradeProductId = null
                    }

                    is PaymentResult.UseNativeWebView -> {
                        // 跳转原生 WebView 支付页面
                        _googlePlayPaymentState.value = GooglePlayPaymentState.UseNativeWebView
                    }

                    is PaymentResult.Pending -> {
                        // The message from the strategy is passed through unchanged.
                        _googlePlayPaymentState.value = GooglePlayPaymentState.Pending(result.message)
                    }

                    is PaymentResult.Cancelled -> {
                        // Cancellation is published as its own state rather than as an Error.
                        _googlePlayPaymentState.value = GooglePlayPaymentState.Cancelled
                    }

                    is PaymentResult.Failed -> {
                        // The strategy's error text is shown as is.
                        _googlePlayPaymentState.value = GooglePlayPaymentState.Error(result.error)
                    }
                }
            } catch (e: Exception) {
                // Falls back to the generic payment-failed string when the exception carries no
                // message.
                _googlePlayPaymentState.value = GooglePlayPaymentState.Error(
                    e.message ?: applicationContext.getString(R.string.v2_pay_failed)
                )
            }
        }
    }

    /**
     * 验证 Google Play 购买
     */
    private suspend fun verifyGooglePlayPurchase(
        tradeNo: String,
        purchaseToken: String,
        productId: String,
        formattedPrice: String?, // 原始价格文本
        currencyCode: String? // 币种
    ) {
        // Shared by payWithGooglePlay and checkAndProcessPendingPurchases; callers set Verifying
        // before calling, and this method always sets the final Success or Error.
        Log.i("OrderViewModel: Starting verification for $tradeNo, product=$productId, price=$formattedPrice")

        // The use case gives a Boolean result, so there are three outcomes: true, false, or a
        // failed call.
        verifyGooglePlayPurchaseUseCase(
            tradeNo = tradeNo,
            purchaseToken = purchaseToken,
            productId = productId,
            formattedPrice = formattedPrice,
            currencyCode = currencyCode
        ).onSuccess { success ->
            Log.i("OrderViewModel: Verification success: $success")
            // loadOrders launches its own coroutine, so Success is published without waiting for
            // the refreshed list.
            if (success) {
                // 验证成功，强制刷新订单列表
                loadOrders(forceRefresh = true)
                _googlePlayPaymentState.value = GooglePlayPaymentState.Success
            } else {
                // The server answered but rejected the purchase; a fixed string is shown because
                // there is no error message.
                _googlePlayPaymentState.value = GooglePlayPaymentState.Error(
                    applicationContext.getString(R.string.v2_pay_verify_failed)
                )
            }
        }.onFailure { error ->
            Log.e("OrderViewModel: Verification failed: ${error.message}", error)
            // Uses the failure's message if present, otherwise a generic verification string
            // distinct from the rejection string above.
            _googlePlayPaymentState.value = GooglePlayPaymentState.Error(
                error.message ?: applicationContext.getString(R.string.v2_pay_verify_failed_generic)
            )
        }
    }

    /**
     * 加载 Google Play 商品价格
     */
    private fun loadGooglePlayPrices(orders: List<com.github.kr328.clash.v2board.data.api.model.response.Order>) {
        // Runs in its own coroutine so that loadOrders is not held up; failures never reach the
        // order list state.
        viewModelScope.launch {
            try {
                val strategy = PaymentManager.getStrategy(applicationContext)
                // initialize is called before the type check, so it runs for whatever strategy is
                // returned, even if no prices are then queried.
                strategy.initialize()

                if (strategy is GooglePlayBillingStrategy) {
                    // For orders (3,"year_price"), (3,"year_price"), (0,"month_price") and
                    // (5,null), only "sub_plan_3_yearly" remains. The non-null assertion relies on
                    // the blank check in the filter.
                    val productIds = orders
                        .filter { it.planId > 0 && !it.period.isNullOrBlank() }
                        .map { mapToProductId(it.planId, it.period!!) }
                        .distinct()

                    // With no valid product ids, no query runs and the earlier price map is kept.
                    if (productIds.isNotEmpty()) {
                        Log.d("OrderViewModel: Querying Google Play prices for: $productIds")
                        val prices = strategy.queryProductPrices(productIds)
                        // Replaces the whole map, so prices for products no longer in the list are
                        // dropped.
                        _googlePlayPrices.value = prices
                        Log.d("OrderViewModel: Loaded ${prices.size} Google Play prices")
                    }
                }
            } catch (e: Exception) {
                // Errors are only logged; the price map keeps its previous content.
                Log.e("OrderViewModel: Failed to load Google Play prices: ${e.message}", e)
            }
        }
    }

    /**
     * 检查并处理未完成的 Google Play 购买
     */
    fun checkAndProcessPendingPurchases(tradeNo: String) {
        // Checks in two steps: first the strategy's pending purchase, then any unacknowledged
        // purchase. Every purchase found is verified against the caller's tradeNo.
        viewModelScope.launch {
            try {
                val strategy = PaymentManager.getStrategy(applicationContext)
                strategy.initialize()

                if (strategy is GooglePlayBillingStrategy) {
                    // 检查待处理的购买
                    val pendingPurchaseInfo = strategy.getPendingPurchase()
                    if (pendingPurchaseInfo != null) {
                        Log.i("OrderViewModel: Found pending purchase, processing...")

                        // 使用 productId (如果有) 进行验证
                        val productId = pendingPurchaseInfo.products.firstOrNull()
                        // Only the first product is used; if the list is empty, the method falls
                        // through to the unacknowledged scan.
                        if (productId != null) {
                            // Verifying is set here because this path does not start from
                            // payWithGooglePlay's Loading state.
                            _googlePlayPaymentState.value = GooglePlayPaymentState.Verifying

                            // No cached price is looked up on this path, so price and currency are
                            // always sent as null.
                            verifyGooglePlayPurchase(
                                tradeNo = tradeNo,
                                purchaseToken = pendingPurchaseInfo.purchaseToken,
                                productId = productId,
                                formattedPrice = null,
                                currencyCode = null
                            )

                            // 清除 pending 状态
                            strategy.clearPendingPurchase()
                            // clearPendingPurchase has already run once verification returned,
                            // whatever the result, and this return skips the unacknowledged scan.
                            return@launch
                        }
                    }

                    // 检查所有未确认的购买
                    val purchases = strategy.queryPurchases()
                    // Only the first unacknowledged purchase is verified per call; others wait for
                    // a later call.
                    val unacknowledgedPurchase = purchases.firstOrNull { !it.isAcknowledged }
                    if (unacknowledgedPurchase != null) {
                        Log.i("OrderViewModel: Found unacknowledged purchase: ${unacknowledgedPurchase.productId}")
                        // As on the pending path, Verifying is set before the call so the UI shows
                        // progress.
                        _googlePlayPaymentState.value = GooglePlayPaymentState.Verifying

                        verifyGooglePlayPurchase(
                            tradeNo = tradeNo,
                            purchaseToken = unacknowledgedPurchase.purchaseToken,
                            productId = unacknowledgedPurchase.productId,
                            formattedPrice = null,
                            currencyCode = null
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions are only logged, and googlePlayPaymentState is not changed here.
                Log.e("OrderViewModel: Failed to check pending purchases: ${e.message}", e)
            }
        }
    }
}

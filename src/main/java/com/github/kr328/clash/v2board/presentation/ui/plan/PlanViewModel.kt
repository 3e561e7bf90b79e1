/*
 * Loads the plan list as soon as it is created and exposes it to the UI as a state flow. Plans
 * come from the use case, and on success the list is shown at once. In the Google Play build, a
 * second coroutine then queries store prices for every plan price. If that query finishes within
 * five seconds, the list is shown again with those prices. The last good price map is kept in its
 * own flow, so a reload shows it right away, and a failed price lookup is only logged.
 */
package com.github.kr328.clash.v2board.presentation.ui.plan

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.billing.PaymentManager
import com.github.kr328.clash.v2board.billing.ProductPrice
import com.github.kr328.clash.v2board.data.api.interceptor.ApiException
import com.github.kr328.clash.v2board.data.api.interceptor.ForbiddenException
import com.github.kr328.clash.v2board.data.api.interceptor.UnauthorizedException
import com.github.kr328.clash.v2board.domain.usecase.plan.GetPlansUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class PlanViewModel(
    private val getPlansUseCase: GetPlansUseCase,
    private val context: Context
) : ViewModel() {

    /**
     * Writable backing for uiState. It starts as Loading so the UI shows progress before the fetch
     * started in init returns.
     */
    internal val _uiState = MutableStateFlow<PlanListState>(PlanListState.Loading)
    val uiState: StateFlow<PlanListState> = _uiState.asStateFlow()

    /**
     * Holds the last non-empty price map across reloads, and each new Success starts with it until
     * a fresh query replaces it.
     */
    internal val _googlePlayPrices = MutableStateFlow<Map<String, ProductPrice>>(emptyMap())

    /**
     * Deposit amount in cents that the plans route passes on to the pending checkout; 0 means none.
     */
    val depositAmount = MutableStateFlow(0)

    init {
        loadPlans()
    }

    /**
     * Each call resets the state to Loading and then sets it to Empty, Success or Error. If calls
     * overlap, the last one to finish wins.
     */
    fun loadPlans() {
        viewModelScope.launch {
            _uiState.value = PlanListState.Loading

            // On failure, Unauthorized or Forbidden errors set isUnauthorized, a null message
            // becomes an empty string, and messageResId is read only from an ApiException.
            getPlansUseCase().fold(
                onSuccess = { plans ->
                    if (plans.isEmpty()) {
                        _uiState.value = PlanListState.Empty
                    } else {
                        // 检测 Google Play 版本
                        val isGooglePlay = PaymentManager.isGooglePlayVersion()
                        android.util.Log.d("PlanViewModel", "isGooglePlayVersion = $isGooglePlay, plans count = ${plans.size}")
                        if (isGooglePlay) {
                            // 异步查询 Google Play 价格，不阻塞界面显示
                            android.util.Log.d("PlanViewModel", "Calling loadGooglePlayPrices...")
                            // Shows the plans immediately with the cached prices. The price query
                            // below runs on its own and may update them later.
                            _uiState.value = PlanListState.Success(plans, _googlePlayPrices.value)
                            // Launched directly in viewModelScope, so the outer coroutine finishes
                            // without waiting for it, and it is cancelled when the ViewModel is
                            // cleared.
                            viewModelScope.launch {
                                // Builds one product ID per plan and price name; for example, plan
                                // 3 with month_price and year_price gives sub_plan_3_monthly and
                                // sub_plan_3_yearly.
                                try {
                                    // 收集所有需要查询的商品ID
                                    val productIds = plans.flatMap { plan ->
                                        plan.getAvailablePrices().map { (priceName, _) ->
                                            mapToProductId(plan.id, priceName)
                                        }
                                    }.distinct()

                                    if (productIds.isEmpty()) {
                                        Log.w("No product IDs found to query")
                                        return@launch
                                    }

                                    Log.i("Loading Google Play prices for products: $productIds")

                                    // 使用 withTimeoutOrNull 设置超时
                                    val prices = withTimeoutOrNull(5000) {
                                        // These three steps share the 5000 ms limit, so a slow
                                        // initialize leaves less time for the query.
                                        val strategy = PaymentManager.getStrategy(context)
                                        strategy.initialize()
                                        strategy.queryProductPrices(productIds)
                                    }

                                    // A timeout (null) and an empty map are handled the same way,
                                    // and the cached prices stay on screen.
                                    if (prices != null && prices.isNotEmpty()) {
                                        Log.i("Loaded price count: ${prices.size}")
                                        _googlePlayPrices.value = prices
                                        // Reads the state again because a reload may have moved it
                                        // to Loading or Error. Only a Success is rebuilt, and it
                                        // keeps its current plans.
                                        val currentState = _uiState.value
                                        if (currentState is PlanListState.Success) {
                                            _uiState.value = PlanListState.Success(currentState.plans, prices)
                                        }
                                    } else {
                                        Log.w("Price query timeout or empty result")
                                    }
                                } catch (e: Exception) {
                                    android.util.Log.e("ClashMetaForAndroid", "Failed to load Google Play prices: ${e.message}", e)
                                    // 失败不影响套餐列表显示
                                }
                            }
                        } else {
                            _uiState.value = PlanListState.Success(plans, emptyMap())
                        }
                    }
                },
                onFailure = { error ->
                    val isUnauthorized = error is UnauthorizedException || error is ForbiddenException
                    _uiState.value = PlanListState.Error(
                        error.message ?: "",
                        (error as? ApiException)?.messageResId,
                        isUnauthorized
                    )
                }
            )
        }
    }

    // 将 priceName (如 "month_price") 映射为商品ID格式
    // 格式: sub_plan_{planId}_{subscriptionType}
    // 例如: sub_plan_1_monthly, sub_plan_1_quarterly 等
    private fun mapToProductId(planId: Int, priceName: String): String {
        // Any unlisted price name falls back to monthly, so it gets the same product ID as
        // month_price.
        val subscriptionType = when (priceName) {
            "month_price" -> "monthly"
            "quarter_price" -> "quarterly"
            "half_year_price" -> "semiannual"
            "year_price" -> "yearly"
            "two_year_price" -> "biyearly"
            "three_year_price" -> "triyearly"
            "onetime_price" -> "onetime"
            else -> "monthly"
        }
        return "sub_plan_${planId}_$subscriptionType"
    }
}

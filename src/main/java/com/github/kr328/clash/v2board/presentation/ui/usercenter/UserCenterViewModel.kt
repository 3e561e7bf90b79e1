/*
 * Loads and changes the signed-in user's account data and tracks Google Play subscription status,
 * publishing each outcome as read-only StateFlows for the UI. Each public action launches in
 * viewModelScope, sets a Loading state, calls the repository or the billing strategy, and then
 * writes Success or Error. Several actions chain into others. A password change logs the user out,
 * and a security reset imports the subscription again. Both the reset and a settings update reload
 * user info, and loadUserInfo can start the Google Play check. The Google Play subscription state
 * is written by both the background check and restorePurchases, so whichever finishes last wins.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.billing.GooglePlayBillingStrategy
import com.github.kr328.clash.v2board.billing.PaymentManager
import com.github.kr328.clash.v2board.billing.SubscriptionPurchase
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository
import com.github.kr328.clash.v2board.domain.usecase.subscribe.ImportSubscribeUseCase
import com.github.kr328.clash.v2board.event.RefreshEvent
import com.github.kr328.clash.v2board.event.SubscriptionRefreshBus
import com.overseaview.meta.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 用户中心 ViewModel
 * 处理用户信息加载和修改
 */
class UserCenterViewModel(
    private val repository: V2BoardRepository,
    private val importSubscribeUseCase: ImportSubscribeUseCase,
    private val applicationContext: Context
) : ViewModel() {

    /**
     * Starts as Loading, so the first loadUserInfo call finds no Success and always shows the
     * loading state, whatever forceRefresh is.
     */
    internal val _userInfo = MutableStateFlow<UserCenterState>(UserCenterState.Loading)
    val userInfo: StateFlow<UserCenterState> = _userInfo.asStateFlow()

    /**
     * Operation states go from Idle to Loading to Success or Error, and this class never sets them
     * back to Idle.
     */
    internal val _changePasswordState = MutableStateFlow<OperationState>(OperationState.Idle)
    val changePasswordState: StateFlow<OperationState> = _changePasswordState.asStateFlow()

    internal val _updateSettingsState = MutableStateFlow<OperationState>(OperationState.Idle)
    val updateSettingsState: StateFlow<OperationState> = _updateSettingsState.asStateFlow()

    internal val _resetSecurityState = MutableStateFlow<OperationState>(OperationState.Idle)
    val resetSecurityState: StateFlow<OperationState> = _resetSecurityState.asStateFlow()

    // Google Play 订阅状态
    internal val _googlePlaySubscriptionState = MutableStateFlow<GooglePlaySubscriptionState>(GooglePlaySubscriptionState.Idle)
    /**
     * Because this starts at Idle, loadUserInfo runs the first subscription check. The check
     * always moves it away from Idle (to NotGooglePlay or Loading), so later non-forced loads skip
     * it.
     */
    val googlePlaySubscriptionState: StateFlow<GooglePlaySubscriptionState> = _googlePlaySubscriptionState.asStateFlow()

    // 恢复购买状态
    internal val _restorePurchaseState = MutableStateFlow<OperationState>(OperationState.Idle)
    /**
     * Reports how the restore action itself ended, separately from the subscription status that
     * restorePurchases also updates.
     */
    val restorePurchaseState: StateFlow<OperationState> = _restorePurchaseState.asStateFlow()

    /**
     * 加载用户信息
     * @param forceRefresh 强制刷新：显示 Loading；否则已有数据时静默刷新，失败时保持现有数据
     */
    fun loadUserInfo(forceRefresh: Boolean) {
        viewModelScope.launch {
            val previousState = _userInfo.value
            // Loading is shown unless data is already on screen and the refresh is not forced.
            // With a previous Success and forceRefresh=false this is false, so the refresh is
            // silent. With a previous Error or Loading it is true.
            val showLoading = forceRefresh || previousState !is UserCenterState.Success<*>
            // 强制刷新或尚无数据：显示 Loading 状态
            if (showLoading) {
                _userInfo.value = UserCenterState.Loading
            }

            // Not wrapped in Dispatchers.IO, unlike the password and reset calls below.
            val result = repository.getUserInfo()

            _userInfo.value = if (result.isSuccess) {
                UserCenterState.Success(result.getOrNull())
            } else {
                // 静默刷新失败时保持现有数据，避免跳变到错误界面
                if (!showLoading) {
                    Log.w("加载用户信息失败（保持现有数据）: ${result.exceptionOrNull()?.message}")
                    // Only reached when showLoading is false, which means previousState is a
                    // Success, so the old data stays in place.
                    previousState
                } else {
                    UserCenterState.Error(result.exceptionOrNull()?.message ?: "加载失败")
                }
            }

            // 加载 Google Play 订阅状态
            if (PaymentManager.isGooglePlayVersion() && (_googlePlaySubscriptionState.value == GooglePlaySubscriptionState.Idle || forceRefresh)) {
                loadGooglePlaySubscription()
            }
        }
    }

    /**
     * 修改密码
     */
    fun changePassword(oldPassword: String, newPassword: String) {
        viewModelScope.launch {
            _changePasswordState.value = OperationState.Loading

            val result = withContext(Dispatchers.IO) {
                repository.changePassword(oldPassword, newPassword)
            }

            if (result.isSuccess) {
                // Logout is awaited before Success is published, so observers only see Success
                // once the session has already been cleared.
                withContext(Dispatchers.IO) {
                    repository.logout()
                }
                _changePasswordState.value = OperationState.Success("密码修改成功，已自动退出登录")
            } else {
                _changePasswordState.value = OperationState.Error(result.exceptionOrNull()?.message ?: "修改密码失败")
            }
        }
    }

    /**
     * 重置订阅信息
     */
    fun resetSecurity() {
        viewModelScope.launch {
            _resetSecurityState.value = OperationState.Loading

            // If the reset fails, the method returns early and no import is attempted.
            val result = withContext(Dispatchers.IO) {
                repository.resetSecurity()
            }

            if (result.isFailure) {
                _resetSecurityState.value = OperationState.Error(result.exceptionOrNull()?.message ?: "重置失败")
                return@launch
            }

            // 重置成功后自动获取最新订阅地址并更新配置
            val importResult = withContext(Dispatchers.IO) {
                // Calls the use case through its invoke operator to fetch the new subscription
                // address after the reset.
                importSubscribeUseCase()
            }

            if (importResult.isSuccess) {
                // loadUserInfo launches its own coroutine, so Success is published without waiting
                // for the reload to finish.
                loadUserInfo(forceRefresh = true)
                _resetSecurityState.value = OperationState.Success("订阅信息已重置并自动更新配置")
            } else {
                // Blank or null messages fall back to the hint to update manually from the
                // dashboard.
                val error = importResult.exceptionOrNull()?.message?.takeIf { it.isNotBlank() }
                    ?: "请稍后在仪表盘手动更新配置"
                Log.w("重置订阅信息后更新配置失败: $error")
                loadUserInfo(forceRefresh = true)
                // Still reported as Success because the reset itself went through. The import
                // failure only appears inside the message.
                _resetSecurityState.value = OperationState.Success("订阅信息已重置，但更新配置失败：$error")
            }
        }
    }

    /**
     * 更新用户设置（通知设置）
     */
    fun updateUserSettings(remindExpire: Int?, remindTraffic: Int?) {
        viewModelScope.launch {
            _updateSettingsState.value = OperationState.Loading
            // Null arguments are passed straight to the repository. This call is also not moved to
            // IO.
            val result = repository.updateUserSettings(remindExpire, remindTraffic)
            _updateSettingsState.value = if (result.isSuccess) {
                // The reload is started inside the if-expression before the Success value is
                // assigned.
                loadUserInfo(forceRefresh = true)
                OperationState.Success("设置已更新")
            } else {
                OperationState.Error(result.exceptionOrNull()?.message ?: "更新设置失败")
            }
        }
    }

    /**
     * 加载 Google Play 订阅状态
     */
    private fun loadGooglePlaySubscription() {
        // 先检查版本：非 GooglePlay 版本直接返回 NotGooglePlay，不触发支付 SDK 初始化
        if (!PaymentManager.isGooglePlayVersion()) {
            // Returns before any billing strategy is created, so non-Google-Play builds never
            // initialize the payment SDK here.
            _googlePlaySubscriptionState.value = GooglePlaySubscriptionState.NotGooglePlay
            return
        }

        viewModelScope.launch {
            _googlePlaySubscriptionState.value = GooglePlaySubscriptionState.Loading
            try {
                // 获取 Google Play 策略
                val strategy = PaymentManager.getStrategy(applicationContext)

                // 初始化后再查询
                strategy.initialize()
                // The type is checked only after initialize(), so a strategy of another type is
                // still initialized before the setup error is reported.
                if (strategy !is GooglePlayBillingStrategy) {
                    Log.e("loadGooglePlaySubscription: strategy is not GooglePlayBillingStrategy, actual type: ${strategy.javaClass.name}")
                    _googlePlaySubscriptionState.value = GooglePlaySubscriptionState.Error(
                        applicationContext.getString(R.string.v2_billing_error_setup)
                    )
                    return@launch
                }

                // 查询订阅
                val purchases = strategy.queryPurchases()
                // No purchases counts as NoSubscription, not as an Error.
                if (purchases.isEmpty()) {
                    _googlePlaySubscriptionState.value = GooglePlaySubscriptionState.NoSubscription
                    return@launch
                }

                // 取第一个订阅（优先自动续费的）
                val purchase = purchases.sortedByDescending { it.isAutoRenewing }.first()

                // 服务端校验订阅状态
                val validationResult = withContext(Dispatchers.IO) {
                    // Only one purchase is validated. For [A non-renewing, B auto-renewing],
                    // sorting by isAutoRenewing puts B first. Among equal keys the stable sort
                    // keeps the order from queryPurchases.
                    repository.validateRestorePurchase(
                        purchaseToken = purchase.purchaseToken,
                        productId = purchase.productId
                    )
                }

                // A failed server call maps to NoSubscription, while a thrown exception maps to
                // Error in the catch below.
                if (validationResult.isFailure) {
                    Log.e("loadGooglePlaySubscription validation failed: ${validationResult.exceptionOrNull()?.message}")
                    _googlePlaySubscriptionState.value = GooglePlaySubscriptionState.NoSubscription
                    return@launch
                }

                // Cannot throw here, because the failure case already returned above.
                val response = validationResult.getOrThrow()
                if (response.valid) {
                    _googlePlaySubscriptionState.value = GooglePlaySubscriptionState.Active(purchase)
                } else {
                    Log.w("loadGooglePlaySubscription: ${response.reason} - ${response.message}")
                    _googlePlaySubscriptionState.value = GooglePlaySubscriptionState.NoSubscription
                }
            } catch (e: Exception) {
                // Covers exceptions from strategy lookup, initialize, queryPurchases and the
                // server call.
                Log.e("loadGooglePlaySubscription failed: ${e.message}")
                _googlePlaySubscriptionState.value = GooglePlaySubscriptionState.Error(e.message ?: "加载失败")
            }
        }
    }

    /**
     * 恢复 Google Play 购买
     * 全部失败时引导用户使用原购买账号登录。
     */
    fun restorePurchases() {
        // Unlike loadGooglePlaySubscription, this does not check isGooglePlayVersion first and
        // relies on the strategy type check instead.
        viewModelScope.launch {
            _restorePurchaseState.value = OperationState.Loading
            try {
                // 恢复前不检查版本

                val strategy = PaymentManager.getStrategy(applicationContext)
                // 初始化后再查询
                strategy.initialize()
                if (strategy !is GooglePlayBillingStrategy) {
                    Log.e("restorePurchases: strategy is not GooglePlayBillingStrategy, actual type: ${strategy.javaClass.name}")
                    _restorePurchaseState.value = OperationState.Error(
                        applicationContext.getString(R.string.v2_billing_error_setup)
                    )
                    return@launch
                }
                val purchases = strategy.queryPurchases()

                // An empty result is a Success with an informational message, and the subscription
                // status is set to NoSubscription.
                if (purchases.isEmpty()) {
                    _googlePlaySubscriptionState.value = GooglePlaySubscriptionState.NoSubscription
                    _restorePurchaseState.value = OperationState.Success("未找到可恢复的订阅")
                    return@launch
                }

                // 遍历所有购买记录，逐个校验
                var successCount = 0
                // Holds the last valid purchase in query order, which becomes the Active
                // subscription.
                var lastSuccessfulPurchase: SubscriptionPurchase? = null
                // Overwritten on each failure, so only the last failure's reason reaches the user.
                var errorReason: String? = null

                // Purchases are validated one after another, each server call on IO. One failing
                // purchase does not stop the others.
                for (purchase in purchases) {
                    Log.i("restorePurchases: Processing purchase ${purchase.productId}")

                    val result = withContext(Dispatchers.IO) {
                        repository.validateRestorePurchase(
                            purchaseToken = purchase.purchaseToken,
                            productId = purchase.productId
                        )
                    }

                    // Known rejection reasons map to fixed messages. Any other reason uses the
                    // server message, which may be null and then falls back to the default message
                    // below.
                    result.fold(
                        onSuccess = { validation ->
                            if (validation.valid) {
                                successCount++
                                lastSuccessfulPurchase = purchase
                                Log.i("restorePurchases: ${purchase.productId} validated successfully")
                            } else {
                                Log.w("restorePurchases: ${purchase.productId} validation failed: ${validation.reason}")
                                // 记录错误原因（用于最终错误提示）
                                errorReason = when (validation.reason) {
                                    "belongs_to_other_user" -> "部分订阅属于其他账户"
                                    "order_not_found" -> "部分订单未找到"
                                    else -> validation.message
                                }
                            }
                        },
                        onFailure = { e ->
                            Log.e("restorePurchases: ${purchase.productId} failed: ${e.message}")
                            errorReason = e.message
                        }
                    )
                }

                // 根据结果显示消息
                if (successCount > 0) {
                    // 至少恢复了一个订阅
                    lastSuccessfulPurchase?.let {
                        _googlePlaySubscriptionState.value = GooglePlaySubscriptionState.Active(it)
                    }
                    // With 3 purchases and 2 valid the message reads "已恢复 2/3 个订阅". With all 3
                    // valid it reads "已恢复 3 个订阅".
                    val message = if (successCount == purchases.size) {
                        "已恢复 $successCount 个订阅"
                    } else {
                        "已恢复 $successCount/${purchases.size} 个订阅"
                    }
                    // Followed by a SubscriptionChanged event on the shared bus, so other
                    // listeners can refresh.
                    _restorePurchaseState.value = OperationState.Success(message)
                    // 发送订阅刷新事件
                    SubscriptionRefreshBus._refreshEvents.tryEmit(RefreshEvent.SubscriptionChanged)
                } else {
                    // 全部失败
                    _googlePlaySubscriptionState.value = GooglePlaySubscriptionState.NoSubscription
                    // errorReason is null only if no failure recorded a message, for example when
                    // every rejection carried a null message.
                    val errorMsg = errorReason ?: "恢复购买失败，请确认使用购买时的账号登录"
                    _restorePurchaseState.value = OperationState.Error(errorMsg)
                }

            } catch (e: Exception) {
                // An exception here leaves googlePlaySubscriptionState as it was and only marks
                // the restore as failed.
                Log.e("restorePurchases failed: ${e.message}")
                _restorePurchaseState.value = OperationState.Error(e.message ?: "恢复失败")
            }
        }
    }
}

/*
 * Keeps the invite screen's state in separate StateFlows and fills them from invite use cases, the
 * repository and stored preferences, each public call working in its own viewModelScope coroutine.
 * loadInviteStats reads the endpoint, fetches invite stats and maps the untyped stat array into an
 * InviteOverview, then loads the commission config and the user info in that order. The commission
 * rate comes from stat[3], then from the config, then from the user info, each later source
 * applying only under its own condition. loadInviteDetails puts the first page of commission
 * records into detailsState. generateCode, transferCommission and submitWithdraw each start both
 * loaders again after a successful request, and the transfer and withdraw calls report through
 * their own operation states.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.data.api.interceptor.ApiException
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository
import com.github.kr328.clash.v2board.domain.usecase.invite.GenerateInviteCodeUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetInviteDetailsUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetInviteStatsUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetUserCommConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.SubmitWithdrawUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.TransferCommissionUseCase
import com.github.kr328.clash.v2board.util.CurrencyManager
import com.github.kr328.clash.v2board.util.FormatUtils
import com.overseaview.meta.R
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Every dependency comes in through the constructor; the mutable flows are internal rather than
 * private, so code in the same module can write them as well as this class.
 */
class InviteViewModel(
    private val getInviteStatsUseCase: GetInviteStatsUseCase,
    private val generateInviteCodeUseCase: GenerateInviteCodeUseCase,
    private val transferCommissionUseCase: TransferCommissionUseCase,
    private val submitWithdrawUseCase: SubmitWithdrawUseCase,
    private val getInviteDetailsUseCase: GetInviteDetailsUseCase,
    private val getUserCommConfigUseCase: GetUserCommConfigUseCase,
    private val repository: V2BoardRepository,
    private val preferences: V2BoardPreferences
) : ViewModel() {

    /**
     * Starts in Loading, so the first loadInviteStats call finds no cache and shows the
     * full-screen loader.
     */
    internal val _state = MutableStateFlow<InviteState>(InviteState.Loading)
    val state: StateFlow<InviteState> = _state

    /**
     * Set from the first value of preferences.endpoint on each loadInviteStats call, before the
     * stats request is made.
     */
    internal val _endpoint = MutableStateFlow<String?>(null)
    val endpoint: StateFlow<String?> = _endpoint

    /**
     * Stays null until some source yields a positive rate; nothing resets it, so a rate from an
     * earlier load carries over into later refreshes.
     */
    internal val _commissionRate = MutableStateFlow<Int?>(null)
    val commissionRate: StateFlow<Int?> = _commissionRate

    // 返佣记录
    internal val _detailsState = MutableStateFlow<InviteDetailsState>(InviteDetailsState.Idle)
    val detailsState: StateFlow<InviteDetailsState> = _detailsState

    /**
     * Cleared to null along with a Loading state and after a failed blocking load; only a
     * successful stats response sets it.
     */
    internal val _overview = MutableStateFlow<InviteOverview?>(null)
    val overview: StateFlow<InviteOverview?> = _overview

    // 转账和提现的操作状态
    internal val _transferState = MutableStateFlow<InviteOperationState>(InviteOperationState.Idle)
    val transferState: StateFlow<InviteOperationState> = _transferState

    internal val _withdrawState = MutableStateFlow<InviteOperationState>(InviteOperationState.Idle)
    val withdrawState: StateFlow<InviteOperationState> = _withdrawState

    // 提现方式列表
    internal val _withdrawMethods = MutableStateFlow<List<String>>(emptyList())
    val withdrawMethods: StateFlow<List<String>> = _withdrawMethods

    // 提现功能是否开启（从用户佣金配置获取）
    internal val _withdrawEnabled = MutableStateFlow(true)
    val withdrawEnabled: StateFlow<Boolean> = _withdrawEnabled

    /**
     * Always asks for page 1 with 10 items and replaces the whole details state; it never appends
     * further pages.
     */
    fun loadInviteDetails() {
        viewModelScope.launch {
            _detailsState.value = InviteDetailsState.Loading
            
            getInviteDetailsUseCase(page = 1, pageSize = 10)
                .onSuccess { paginatedResponse ->
                    Log.d("[InviteViewModel] 加载返佣记录成功: ${paginatedResponse.data.joinToString(prefix = "[", postfix = "]") {
                        "id=${it.id}, orderAmount=${it.orderAmount}, commission=${it.commission}, commissionStatus=${it.commissionStatus}, createdAt=${it.createdAt}"
                    }}")
                    _detailsState.value = InviteDetailsState.Success(paginatedResponse)
                }
                .onFailure { exception ->
                    val errorResId = (exception as? ApiException)?.messageResId 
                        ?: R.string.v2_error_load_records_failed
                    val errorMsg = if ((exception as? ApiException)?.messageResId != null) {
                        null
                    } else {
                        exception.message
                    }
                    _detailsState.value = InviteDetailsState.Error(
                        message = errorMsg,
                        messageResId = errorResId
                    )
                }
        }
    }

    fun loadInviteStats(forceRefresh: Boolean) {
        viewModelScope.launch {
            // Any earlier Success counts as cache: with forceRefresh false the screen stays filled
            // during the refresh, and a failure is then only logged instead of replacing the data.
            val hasCache = _state.value is InviteState.Success

            // 决定是否显示全屏加载（强制刷新时显示全屏loading清空数据）
            val shouldShowLoading = forceRefresh || !hasCache
            if (shouldShowLoading) {
                _state.value = InviteState.Loading
                _overview.value = null
            }

            // first() suspends until the preferences flow emits once, so the stats request waits
            // for it.
            _endpoint.value = preferences.endpoint.first()

            getInviteStatsUseCase().onSuccess { stats ->
                _state.value = InviteState.Success(stats)

                val statList = stats.stat ?: emptyList()
                Log.d("[InviteViewModel] stat 数组原始值: $statList")

                // 类型安全的数字转换
                val stat0 = statList.getOrNull(0).toSafeInt()
                val stat1 = statList.getOrNull(1).toSafeInt()
                val stat2 = statList.getOrNull(2).toSafeInt()
                val stat3 = statList.getOrNull(3).toSafeInt()
                val stat4 = statList.getOrNull(4).toSafeInt()

                // 检测 stat 数组格式
                val isFormat2 = if (stat3 in 1..100 && stat4 > stat3) {
                    Log.i("[InviteViewModel] 检测到 stat[3]=$stat3 可能是佣金比例，使用格式2映射")
                    true
                } else {
                    Log.i("[InviteViewModel] 使用标准格式映射")
                    false
                }

                // Format 2 has no withdrawable figure, so it shows 0 as available; the first
                // example above gives (5, 1500, 0, 0, 0) and the second gives (5, 3000, 1200, 0,
                // 0).
                val overviewResult = if (isFormat2) {
                    // InviteOverview is Java (registeredUsers, totalCommissionCents, withdrawableCommissionCents,
                    // confirmingCommissionCents, withdrawnTotalCents): the counts stat1/stat2 have no field there.
                    InviteOverview(
                        stat0,  // registeredNum
                        stat4,  // totalCommissionEarned: stat[4] = 累计佣金
                        0,  // availableCommission
                        0, 0
                    )
                } else {
                    InviteOverview(
                        stat0,  // registeredNum
                        stat2,  // totalCommissionEarned
                        stat3,  // availableCommission
                        0, 0
                    )
                }
                _overview.value = overviewResult

                // 从邀请统计获取佣金比例
                val rateFromUserInfo = stats.stat?.getOrNull(3)?.toInt()
                if (isFormat2 && rateFromUserInfo != null && rateFromUserInfo in 1..100) {
                    _commissionRate.value = rateFromUserInfo
                    Log.i("[InviteViewModel] 从 stat[3] 获取到佣金比例: ${rateFromUserInfo}%")
                }
            }.onFailure { exception ->
                if (shouldShowLoading) {
                    val errorMsgId =
                        (exception as? ApiException)?.messageResId ?: R.string.v2_error_load_failed

                    _state.value = InviteState.Error(
                        message = exception.message,
                        messageResId = errorMsgId
                    )
                    _overview.value = null
                } else {
                    // 非强制刷新模式下，加载失败时保持现有数据，不覆盖为错误或清空
                    Log.w("加载邀请统计失败（保持现有数据）: ${exception.message}")
                }
            }

            // Runs after the stats call in the same coroutine, whether that call succeeded or
            // failed, so a positive config rate overrides one taken from stat[3].
            getUserCommConfigUseCase().onSuccess { config ->
                // 更新提现方式列表
                _withdrawMethods.value = config.withdrawMethods ?: emptyList()
                // 更新提现功能开关状态
                _withdrawEnabled.value = config.withdrawClose != 1  // 1=不支持，其他=支持
                
                // 从佣金配置获取货币符号，并更新缓存
                config.currencySymbol?.takeIf { it.isNotBlank() }?.let { currencySymbol ->
                    val currencyCode = CurrencyManager.symbolToCode[currencySymbol]
                            ?: currencySymbol.uppercase()
                    // The symbol maps to a code through symbolToCode, or is upper-cased as it
                    // stands, so an unmapped "usd" becomes "USD"; a null or blank symbol leaves
                    // the cached code unchanged.
                    CurrencyManager.cachedCode = currencyCode
                    // The safe call saves the code only when CurrencyManager has preferences
                    // attached; otherwise only the in-memory cache is updated.
                    CurrencyManager.preferences?.saveCurrencySymbol(currencyCode)
                    Log.i("[InviteViewModel] 从后端获取到货币符号: $currencySymbol")
                }
                // 从配置中获取佣金比例（优先级最高）
                val rate = toCommissionPercent(config.commissionDistributionL1)
                Log.d("[InviteViewModel] commission_distribution_l1 原始值: ${config.commissionDistributionL1}, 转换后: $rate")
                // A rate of 0, which is what any backend value at or below zero becomes, is not
                // applied, so a stat[3] rate or a later user-info rate can still stand.
                if (rate != null && rate > 0) {
                    _commissionRate.value = rate
                    Log.i("[InviteViewModel] 使用 commission_distribution_l1 作为佣金比例（最高优先级）: ${rate}%")
                }
            }.onFailure { exception ->
                // 无法获取配置时，提现功能默认开启
                android.util.Log.e("ClashMetaForAndroid", "[InviteViewModel] 获取用户配置失败: ${exception.message}", exception)
                // A failure clears the methods list and turns withdrawal back on, rather than
                // keeping values from an earlier successful load.
                _withdrawMethods.value = emptyList()
                _withdrawEnabled.value = true
            }

            // 从用户信息获取佣金比例（最低优先级）
            repository.getUserInfo().onSuccess { userInfo ->
                val rate = toCommissionPercent(userInfo.commissionRate)
                Log.d("[InviteViewModel] commission_rate 原始值: ${userInfo.commissionRate}, 转换后: $rate")
                // 从用户信息获取（最低优先级，仅在配置和邀请统计都未获取到时使用）
                if (_commissionRate.value == null || (_commissionRate.value ?: 0) <= 0) {
                    // Applied only when no positive rate is held yet; since the rate is never
                    // cleared, a rate from a previous refresh also stops this one from being used.
                    if (rate != null && rate > 0) {
                        _commissionRate.value = rate
                        Log.i("[InviteViewModel] 使用 userInfo.commission_rate 作为佣金比例（最低优先级）: ${rate}%")
                    }
                }
            }.onFailure { exception ->
                android.util.Log.w("ClashMetaForAndroid", "[InviteViewModel] 获取用户信息失败: ${exception.message}", exception)
            }
        }
    }

    // 生成邀请码
    fun generateCode() {
        viewModelScope.launch {
            // A failure is ignored and no state changes; on success each loader starts its own
            // coroutine, so the two run alongside each other and finish in no fixed order.
            generateInviteCodeUseCase().onSuccess {
                loadInviteStats(forceRefresh = true)
                loadInviteDetails()
            }
        }
    }

    fun transferCommission(amount: Int) {
        viewModelScope.launch {
            // Zero and negative amounts fail here, before any request is made and without passing
            // through Loading.
            if (amount <= 0) {
                _transferState.value = InviteOperationState.Error(
                    message = null,
                    messageResId = R.string.v2_error_input_amount
                )
                return@launch
            }

            _transferState.value = InviteOperationState.Loading

            transferCommissionUseCase(amount).onSuccess {
                // The same amount goes unchanged to the use case and to formatCurrency, and the
                // result fills the success message's single format argument.
                val formattedAmount = FormatUtils.formatCurrency(amount)
                _transferState.value = InviteOperationState.Success(
                    messageResId = R.string.v2_msg_transfer_success,
                    formatArgs = listOf(formattedAmount)
                )
                // A forced refresh returns the stats screen to full-screen Loading and clears the
                // overview until the new data arrives.
                loadInviteStats(forceRefresh = true)
                loadInviteDetails()
            }.onFailure { exception ->
                val errorResId = (exception as? ApiException)?.messageResId 
                    ?: R.string.v2_msg_transfer_failed
                // 如果有错误资源 ID，清空 message，让 UI 层使用资源 ID
                val errorMsg = if ((exception as? ApiException)?.messageResId != null) {
                    null
                } else {
                    exception.message
                }
                _transferState.value = InviteOperationState.Error(
                    message = errorMsg,
                    messageResId = errorResId
                )
            }
        }
    }

    fun submitWithdraw(method: String, account: String) {
        viewModelScope.launch {
            // A blank method or a blank account fails here with the select-method message; the use
            // case receives only the method and the account, and no amount.
            if (method.isBlank() || account.isBlank()) {
                _withdrawState.value = InviteOperationState.Error(
                    message = null,
                    messageResId = R.string.v2_error_select_method_account
                )
                return@launch
            }

            _withdrawState.value = InviteOperationState.Loading

            submitWithdrawUseCase(method, account).onSuccess {
                _withdrawState.value = InviteOperationState.Success(
                    messageResId = R.string.v2_msg_withdraw_success,
                    formatArgs = emptyList()
                )
                loadInviteStats(forceRefresh = true)
                loadInviteDetails()
            }.onFailure { exception ->
                val errorResId = (exception as? ApiException)?.messageResId 
                    ?: R.string.v2_msg_withdraw_failed
                // 如果有错误资源 ID，清空 message，让 UI 层使用资源 ID
                val errorMsg = if ((exception as? ApiException)?.messageResId != null) {
                    null
                } else {
                    exception.message
                }
                _withdrawState.value = InviteOperationState.Error(
                    message = errorMsg,
                    messageResId = errorResId
                )
            }
        }
    }

    // 后端返回的佣金比例可能是小数（0.1 = 10%）或整数（10 = 10%）
    private fun toCommissionPercent(value: Double?): Int? =
        value?.let { rawValue ->
            when {
                // Values up to 1.0 count as fractions, so 0.1 gives 10 and 1.0 gives 100, while
                // 10.0 gives 10 and 12.5 rounds to 13; null stays null, and any value at or below
                // zero gives 0.
                rawValue <= 0 -> 0
                rawValue <= 1.0 -> (rawValue * 100).roundToInt()
                else -> rawValue.roundToInt()
            }.coerceAtLeast(0)
        }

    /**
     * Holds only the toSafeInt extension that the stats mapping uses.
     */
    companion object {
        /** 类型安全的 Double 到 Int 转换 */
        private fun Double?.toSafeInt(): Int {
            // roundToInt rounds halves up and clamps values outside the Int range to its limits; a
            // negative result then becomes 0, so -3.2 gives 0.
            val rounded = (this ?: 0.0).roundToInt()
            return when {
                rounded < 0 -> 0
                rounded > Int.MAX_VALUE -> Int.MAX_VALUE
                else -> rounded
            }
        }
    }
}

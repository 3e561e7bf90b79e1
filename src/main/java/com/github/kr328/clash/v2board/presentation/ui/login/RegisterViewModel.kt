/*
 * Backs a registration screen: it loads a guest config once at construction, checks email suffixes
 * against that config's whitelist in memory, sends a verification code with a 60-second resend
 * countdown, and registers the account. Each piece of state is a MutableStateFlow exposed to the
 * UI through a read-only StateFlow. After a successful registration, a second coroutine fetches
 * the subscription and imports its URL through ClashIntegration. That import reports through
 * importState, so a failed import never turns a registration into an error. Network and import
 * calls run on Dispatchers.IO, and state is written back in viewModelScope.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.data.api.model.response.GuestConfig
import com.github.kr328.clash.v2board.domain.usecase.auth.GetGuestConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.RegisterUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.SendEmailVerifyUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.GetSubscribeUseCase
import com.github.kr328.clash.v2board.util.ClashIntegration
import com.overseaview.meta.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Context is kept for the ViewModel's whole lifetime and is used here only to resolve error
 * strings and to pass to ClashIntegration.importSubscribe.
 */
class RegisterViewModel(
    private val registerUseCase: RegisterUseCase,
    private val sendEmailVerifyUseCase: SendEmailVerifyUseCase,
    private val getGuestConfigUseCase: GetGuestConfigUseCase,
    private val getSubscribeUseCase: GetSubscribeUseCase,
    internal val context: Context,
) : ViewModel() {

    /**
     * Starts Idle; register moves it to Loading, then to Success carrying the use case result, or
     * to Error with the throwable's message or a fallback string.
     */
    internal val _registerState = MutableStateFlow<RegisterState>(RegisterState.Idle)
    val registerState: StateFlow<RegisterState> = _registerState.asStateFlow()

    internal val _sendCodeState = MutableStateFlow<SendCodeState>(SendCodeState.Idle)
    val sendCodeState: StateFlow<SendCodeState> = _sendCodeState.asStateFlow()

    /**
     * Written only by the import coroutine launched after a registration success, so it stays Idle
     * whenever registration fails.
     */
    internal val _importState = MutableStateFlow<ImportState>(ImportState.Idle)
    val importState: StateFlow<ImportState> = _importState.asStateFlow()
    
    // 游客配置（包含邮箱白名单）
    private val _guestConfig = MutableStateFlow<GuestConfig?>(null)
    val guestConfig: StateFlow<GuestConfig?> = _guestConfig.asStateFlow()

    // 发送验证码倒计时
    private val _countdown = MutableStateFlow(0)
    val countdown: StateFlow<Int> = _countdown.asStateFlow()
    /**
     * Holds the running countdown so that a new successful send can cancel it instead of leaving
     * two loops decrementing the same counter.
     */
    private var countdownJob: Job? = null

    /**
     * Set and cleared inside the loading coroutine, with finally clearing it even on failure or
     * cancellation, so loadGuestConfig skips new launches while one load is in flight.
     */
    internal var isLoadingGuestConfig = false

    init {
        // 初始化时自动加载游客配置（已加载过则跳过）
        loadGuestConfig(false)
    }

    // forceRefresh loads again even when a config is already there.
    fun loadGuestConfig(forceRefresh: Boolean) {
        if (!isLoadingGuestConfig) {
            viewModelScope.launch {
                // A load that is not forced ends here without touching the flag when a config
                // already exists, which is how the init call becomes a no-op on reuse.
                if (!forceRefresh && _guestConfig.value != null) return@launch
                
                isLoadingGuestConfig = true
                try {
                    // Only success is handled; on failure the previous value stays, and a null
                    // config makes validateEmailWhitelist accept every email.
                    getGuestConfigUseCase().onSuccess { config ->
                        _guestConfig.value = config
                    }
                } finally {
                    isLoadingGuestConfig = false
                }
            }
        }
    }

    /**
     * 校验邮箱白名单（纯内存校验，可高频调用）
     *
     * @param email 要校验的邮箱
     * @return 校验错误信息，校验通过返回null
     */
    fun validateEmailWhitelist(email: String): String? {
        val config = _guestConfig.value ?: return null // 无配置时不校验
        // 无白名单时不校验
        val emailWhitelistSuffix = config.emailWhitelistSuffix?.takeIf { it.isNotEmpty() } ?: return null

        val emailSuffix = email.substringAfter("@", "").lowercase()

        if (emailSuffix.isEmpty()) {
            return context.getString(R.string.v2_error_email_format)
        }

        // Matching is exact after lowercasing both sides, so "x.mail.com" does not match the
        // whitelist entry "mail.com".
        val isInWhitelist =
            emailWhitelistSuffix.any { suffix -> emailSuffix == suffix.lowercase() }

        if (!isInWhitelist) {
            // The message lists every allowed suffix, e.g. ["a.com", "b.com"] becomes "a.com,
            // b.com".
            return context.getString(
                R.string.v2_error_email_whitelist,
                emailWhitelistSuffix.joinToString(", ")
            )
        }

        return null // 校验通过
    }

    /**
     * 注册
     * @param sanitizedEmailCode 邮箱验证码（可为空）
     * @param sanitizedEmail 邮箱
     * @param sanitizedPassword 密码
     * @param sanitizedInviteCode 邀请码
     * @param requireEmailVerification 是否需要邮箱验证
     */
    fun register(
        sanitizedEmailCode: String,
        sanitizedEmail: String,
        sanitizedPassword: String,
        sanitizedInviteCode: String,
        requireEmailVerification: Boolean
    ) {
        viewModelScope.launch {
            // Loading is published before switching to IO, so the UI reflects it before the
            // request starts.
            _registerState.value = RegisterState.Loading
            
            // 若无需验证码，空验证码按空字符串传递
            val finalEmailCode = if (requireEmailVerification) sanitizedEmailCode else sanitizedEmailCode.takeIf { it.isNotEmpty() } ?: ""
            
            // 网络IO切换到IO线程
            withContext(Dispatchers.IO) {
                // The value withContext returns is the use case result, so the onSuccess and
                // onFailure handlers below run back on viewModelScope's dispatcher, not on IO.
                registerUseCase(
                            email = sanitizedEmail,
                            password = sanitizedPassword,
                            verifyCode = finalEmailCode,
                            inviteCode = sanitizedInviteCode,
                            verifyCodeRequired = requireEmailVerification
                        )
            }
                    .onSuccess { result ->
                        _registerState.value = RegisterState.Success(result)
                        
                        // 注册成功后获取V2Board订阅并自动导入
                        viewModelScope.launch {
                            // Runs in its own launch, so RegisterState.Success is already
                            // published before the subscription fetch begins.
                            _importState.value = ImportState.Loading
                            
                            // The catch handles exceptions thrown by the calls themselves;
                            // failures reported as results go through onFailure below instead.
                            try {
                                // 获取V2Board订阅信息（网络IO切换到IO线程）
                                val subscribeResult = withContext(Dispatchers.IO) {
                                    getSubscribeUseCase()
                                }
                                
                                subscribeResult.onSuccess { subscribeInfo ->
                                    val subscribeUrl = subscribeInfo?.subscribeUrl
                                    // Covers a null subscribeInfo as well as a null or blank URL;
                                    // return@onSuccess leaves only this lambda.
                                    if (subscribeUrl.isNullOrBlank()) {
                                        Log.w("V2Board订阅URL为空，跳过自动导入")
                                        _importState.value = ImportState.Error(
                                            context.getString(R.string.v2_error_subscription_url_empty)
                                        )
                                        return@onSuccess
                                    }
                                    
                                    // 自动导入到CMFA（文件IO切换到IO线程）
                                    val importSuccess = withContext(Dispatchers.IO) {
                                        // Yields a Boolean that decides between Success and Error.
                                        ClashIntegration.importSubscribe(context, subscribeUrl)
                                    }
                                    if (importSuccess) {
                                        Log.i("V2Board订阅已自动导入到CMFA")
                                        _importState.value = ImportState.Success
                                    } else {
                                        Log.w("V2Board订阅自动导入失败")
                                        _importState.value = ImportState.Error(
                                            context.getString(
                                                R.string.v2_error_import_subscription_failed
                                            )
                                        )
                                    }
                                }.onFailure { error ->
                                    Log.w("获取V2Board订阅信息失败: ${error.message}")
                                    _importState.value = ImportState.Error(
                                        context.getString(R.string.v2_error_get_subscription_failed)
                                    )
                                }
                            } catch (e: Exception) {
                                // Logs through android.util.Log with the throwable attached,
                                // unlike the other branches, which log only the message through
                                // the common Log.
                                android.util.Log.e(
                                    "ClashMetaForAndroid",
                                    "自动导入V2Board订阅异常: ${e.message}",
                                    e
                                )
                                // Prefers the exception's own message and falls back to the
                                // generic resource string only when that message is null.
                                _importState.value = ImportState.Error(
                                    e.message
                                        ?: context.getString(R.string.v2_error_import_exception)
                                )
                            }
                        }
                    }
                    .onFailure { error ->
                        val errorMsg = error.message
                            ?: context.getString(R.string.v2_error_register_failed)
                        // importState is not touched on this path, so it keeps whatever value it
                        // had.
                        _registerState.value = RegisterState.Error(errorMsg)
                    }
        }
    }

    /**
     * 发送验证码
     * @param sanitizedEmail 邮箱
     */
    fun sendVerificationCode(sanitizedEmail: String) {
        viewModelScope.launch {
            // Each call resets the state to Loading, including while an earlier countdown is still
            // running.
            _sendCodeState.value = SendCodeState.Loading
            
            // 网络IO切换到IO线程
            withContext(Dispatchers.IO) {
                sendEmailVerifyUseCase(
                    type = 0, // 注册场景
                    email = sanitizedEmail
                )
            }
                    .onSuccess {
                        // The countdown starts only on success, so a failed send leaves any
                        // earlier countdown unchanged and does not start a new one.
                        _sendCodeState.value = SendCodeState.Success
                        // 开始60秒倒计时（UI相关逻辑在主线程）
                        countdownJob?.cancel()
                        // Counts 60, 59, … 0, one step per second, so it reaches 0 after about 60
                        // seconds and the loop exits; clearing the ViewModel cancels it with
                        // viewModelScope.
                        countdownJob = viewModelScope.launch {
                            _countdown.value = 60
                            while (_countdown.value > 0) {
                                delay(1000)
                                _countdown.value = _countdown.value - 1
                            }
                        }
                    }
                    .onFailure { error ->
                        val errorMsg = error.message
                            ?: context.getString(R.string.v2_error_send_code_failed)
                        // Uses the failure's message when present, otherwise the localized
                        // fallback.
                        _sendCodeState.value = SendCodeState.Error(errorMsg)
                    }
        }
    }
}

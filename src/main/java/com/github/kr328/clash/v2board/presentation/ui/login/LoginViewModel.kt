/*
 * Logs a user in, then pulls their subscription and hands its URL to the Clash import. Two state
 * flows, one for login and one for import, are each backed by a private mutable flow and exposed
 * read-only. Calling login runs the login use case off the main thread and moves login state from
 * Loading to Success or Error. Only on Success does it start a second coroutine. That coroutine
 * fetches the subscription and imports it, and it drives import state on its own.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.domain.usecase.auth.LoginUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.GetSubscribeUseCase
import com.github.kr328.clash.v2board.util.ClashIntegration
import com.overseaview.meta.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for Login Screen
 */
class LoginViewModel(
    private val loginUseCase: LoginUseCase,
    private val getSubscribeUseCase: GetSubscribeUseCase,
    private val context: Context
) : ViewModel() {

    /**
     * Starts Idle. Every call to login moves it first to Loading, then to Success carrying the
     * auth data or to Error carrying a message.
     */
    internal val _loginState = MutableStateFlow<LoginState>(LoginState.Idle)
    val loginState: StateFlow<LoginState> = _loginState.asStateFlow()

    /**
     * Stays Idle until the first successful login. It is written only by autoImportSubscribe,
     * never by login directly.
     */
    internal val _importState = MutableStateFlow<ImportState>(ImportState.Idle)
    val importState: StateFlow<ImportState> = _importState.asStateFlow()

    fun login(email: String, password: String) {
        viewModelScope.launch {
            // Loading is set on the main dispatcher before the IO hop, so observers see it before
            // any network work begins.
            _loginState.value = LoginState.Loading

            // Login in IO thread
            val result = withContext(Dispatchers.IO) {
                loginUseCase(email, password)
            }

            // A failure with a null message falls back to the localized login-failed string.
            // Either way, exactly one terminal login state is set.
            result.fold(
                onSuccess = { authData ->
                    _loginState.value = LoginState.Success(authData)

                    // Auto import V2Board subscription
                    autoImportSubscribe()
                },
                onFailure = { error ->
                    _loginState.value = LoginState.Error(
                        error.message ?: context.getString(R.string.v2_error_login_failed)
                    )
                }
            )
        }
    }

    /**
     * This runs as its own launch, so login state is already Success while the import is still
     * Loading. A failed import never rewrites login state.
     */
    private fun autoImportSubscribe() {
        viewModelScope.launch {
            try {
                Log.i("========== 开始自动导入V2Board订阅 ==========")
                _importState.value = ImportState.Loading
                Log.i("正在获取订阅信息...")

                // 获取 V2Board 订阅信息
                val subscribeResult = withContext(Dispatchers.IO) {
                    getSubscribeUseCase()
                }

                // A successful result can still carry null info. Then subscribeUrl is null and the
                // flow takes the empty-URL Error branch.
                subscribeResult.fold(
                    onSuccess = { info ->
                        val subscribeUrl = info?.subscribeUrl
                        Log.i("订阅信息获取成功:")
                        Log.i("  planId: ${info?.planId}")
                        // Credentials are masked so they never reach the log
                        Log.i("  token: ${info?.token?.let { "***" }}")
                        Log.i("  subscribeUrl: ${subscribeUrl?.let { "***" }}")

                        if (subscribeUrl.isNullOrBlank()) {
                            Log.w("✗ V2Board订阅URL为空，跳过自动导入")
                            // A null or blank URL is reported as an Error, and no import is
                            // attempted.
                            _importState.value = ImportState.Error(
                                context.getString(R.string.v2_error_subscription_url_empty)
                            )
                        } else {
                            Log.i("开始调用ClashIntegration导入订阅...")
                            // 调用 CMFA 的导入功能
                            val success = withContext(Dispatchers.IO) {
                                // The import returns a Boolean, and it runs on IO because it is
                                // handed the Context and the URL to do the work.
                                ClashIntegration.importSubscribe(context, subscribeUrl)
                            }

                            // A false result maps to the import-failed string rather than to any
                            // detail from the import itself.
                            if (success) {
                                Log.i("✓ V2Board订阅已自动导入到CMFA")
                                _importState.value = ImportState.Success
                            } else {
                                Log.w("✗ V2Board订阅自动导入失败")
                                _importState.value = ImportState.Error(
                                    context.getString(R.string.v2_error_import_subscription_failed)
                                )
                            }
                        }
                    },
                    onFailure = { error ->
                        Log.w("✗ 获取V2Board订阅信息失败: ${error.message}")
                        _importState.value = ImportState.Error(
                            context.getString(R.string.v2_error_get_subscription_failed)
                        )
                    }
                )

                Log.i("========== 自动导入流程结束 ==========")
            } catch (e: Exception) {
                // This catch covers the whole fetch and import sequence, so an exception thrown
                // anywhere inside it ends in an Error state rather than escaping the coroutine.
                android.util.Log.e("ClashMetaForAndroid", "自动导入V2Board订阅异常: ${e.message}", e)
                _importState.value = ImportState.Error(
                    e.message ?: context.getString(R.string.v2_error_import_exception)
                )
            }
        }
    }

}

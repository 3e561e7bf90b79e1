/*
 * Drives a dashboard screen through three state flows, for subscription info, subscription import
 * and notices. Each load runs its use case on the IO dispatcher inside viewModelScope and then
 * publishes a Success or Error value, often after a Loading value. Events from
 * SubscriptionRefreshBus, collected from init, trigger a fresh subscription load. Every successful
 * subscription fetch also starts a config auto-update in a child coroutine. Logout deletes
 * imported subscription configs and clears login data, and it always returns all three flows to
 * Idle.
 */
package com.github.kr328.clash.v2board.presentation.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import com.github.kr328.clash.v2board.data.repository.V2BoardRepositoryImpl
import com.github.kr328.clash.v2board.domain.usecase.auth.LogoutUseCase
import com.github.kr328.clash.v2board.domain.usecase.content.GetNoticesUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.AutoUpdateConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.GetSubscribeUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.ImportSubscribeUseCase
import com.github.kr328.clash.v2board.event.SubscriptionRefreshBus
import com.github.kr328.clash.v2board.util.ClashIntegration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DashboardViewModel(
    private val getSubscribeUseCase: GetSubscribeUseCase,
    private val importSubscribeUseCase: ImportSubscribeUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val getNoticesUseCase: GetNoticesUseCase,
    private val autoUpdateConfigUseCase: AutoUpdateConfigUseCase
) : ViewModel() {
    private val _subscribeState = MutableStateFlow<SubscribeState>(SubscribeState.Idle)
    val subscribeState: StateFlow<SubscribeState> = _subscribeState.asStateFlow()

    /**
     * Unlike the other two backing flows, this one is internal, so code elsewhere in the module
     * can set the import state directly.
     */
    internal val _importState = MutableStateFlow<ImportState>(ImportState.Idle)
    val importState: StateFlow<ImportState> = _importState.asStateFlow()

    private val _noticesState = MutableStateFlow<NoticesState>(NoticesState.Idle)
    val noticesState: StateFlow<NoticesState> = _noticesState.asStateFlow()

    init {
        // 监听刷新事件
        viewModelScope.launch {
            // The collector lives as long as viewModelScope, so each refresh event causes a new
            // load that first shows Loading.
            SubscriptionRefreshBus.refreshEvents.collect {
                loadSubscribeInfo()
            }
        }
    }

    fun loadSubscribeInfo() {
        viewModelScope.launch {
            _subscribeState.value = SubscribeState.Loading

            val result = withContext(Dispatchers.IO) {
                getSubscribeUseCase()
            }

            // The Success state does not wait for the auto-update, because the update runs in its
            // own child coroutine. The error is dropped, and Error() carries no details.
            result.fold(
                onSuccess = { subscribe ->
                    // 自动更新订阅配置
                    launch {
                        autoUpdateConfigUseCase(subscribe)
                    }
                    _subscribeState.value = SubscribeState.Success(subscribe)
                },
                onFailure = { error ->
                    _subscribeState.value = SubscribeState.Error()
                }
            )
        }
    }

    fun preloadSubscribeInfo() {
        // This load runs only while nothing has been loaded yet, and it never shows Loading. On
        // failure it falls back to Idle rather than Error, so a later preload can try again.
        if (_subscribeState.value is SubscribeState.Idle) {
            viewModelScope.launch {
                val result = withContext(Dispatchers.IO) {
                    getSubscribeUseCase()
                }
                result.fold(
                    onSuccess = { subscribe ->
                        launch {
                            autoUpdateConfigUseCase(subscribe)
                        }
                        _subscribeState.value = SubscribeState.Success(subscribe)
                    },
                    onFailure = {
                        _subscribeState.value = SubscribeState.Idle
                    }
                )
            }
        }
    }

    fun loadNotices() {
        viewModelScope.launch {
            _noticesState.value = NoticesState.Loading
            val result = withContext(Dispatchers.IO) {
                getNoticesUseCase()
            }
            result.fold(
                onSuccess = { list ->
                    _noticesState.value = NoticesState.Success(list?.filter { it.show == 1 } ?: emptyList())
                },
                onFailure = {
                    _noticesState.value = NoticesState.Error()
                }
            )
        }
    }

    fun importSubscribe() {
        viewModelScope.launch {
            _importState.value = ImportState.Loading

            val result = withContext(Dispatchers.IO) {
                importSubscribeUseCase()
            }

            result.fold(
                onSuccess = {
                    _importState.value = ImportState.Success
                },
                onFailure = { error ->
                    _importState.value = ImportState.Error()
                }
            )
        }
    }

    fun logout() {
        viewModelScope.launch {
            // The finally block resets the UI even if repository logout throws or the coroutine is
            // cancelled. Any such exception still propagates after the reset.
            try {
                withContext(Dispatchers.IO) {
                    try {
                        // 删除已导入的V2Board订阅配置
                        val prefs = V2BoardPreferences(logoutUseCase.context)
                        // runBlocking holds the IO thread until the suspend call returns, so the
                        // deletion below sees the complete list.
                        val uuidsToDelete = kotlinx.coroutines.runBlocking {
                            ClashIntegration.uuidsToDelete(prefs)
                        }
                        if (uuidsToDelete.isEmpty()) {
                            Log.i("没有需要删除的V2Board订阅配置")
                        } else {
                            // After the call, the log reads deletedCount.element, so the reported
                            // number is whatever removeImportedSubscribes stored there.
                            val deletedCount = Ref.IntRef()
                            kotlinx.coroutines.runBlocking {
                                ClashIntegration.removeImportedSubscribes(prefs, uuidsToDelete, deletedCount)
                            }
                            Log.i("共删除 ${deletedCount.element} 个V2Board订阅配置")
                        }
                    } catch (e: Exception) {
                        // A failed deletion is only logged. The repository logout after this block
                        // still runs, so login data is cleared either way.
                        android.util.Log.e("ClashMetaForAndroid", "删除V2Board订阅配置失败: ${e.message}", e)
                    }

                    // 清除V2Board登录信息
                    (logoutUseCase.repository as V2BoardRepositoryImpl).logout()
                }
            } finally {
                // 重置UI状态
                _subscribeState.value = SubscribeState.Idle
                // Resetting to Idle also lets preloadSubscribeInfo fetch again after the next
                // login.
                _importState.value = ImportState.Idle
                _noticesState.value = NoticesState.Idle
            }
        }
    }
}

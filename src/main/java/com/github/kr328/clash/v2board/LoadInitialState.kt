/*
 * Chooses the activity's starting config and screen, using a cached config before any network
 * load. Cached values are read on the IO dispatcher and parsed on Default. The parsed config is
 * then applied, and the session check picks between home and login. A refresh starts in the
 * background after that, while a missing or unparsable cache falls back to loadRemoteConfig.
 */
package com.github.kr328.clash.v2board

import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.util.RemoteConfigLoader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal suspend fun V2BoardActivity.loadInitialState(scope: CoroutineScope) {
    remoteDisplayName = withContext(Dispatchers.IO) {
        runBlocking { initializer.getDisplayName() }
    }

    val cachedConfig = withContext(Dispatchers.IO) {
        runBlocking { initializer.getCachedConfig() }
    }
    // With no cache, loadRemoteConfig handles the whole load, so this path ends here.
    if (cachedConfig == null) {
        loadRemoteConfig()
        return
    }

    try {
        val parsed = withContext(Dispatchers.Default) {
            RemoteConfigLoader.parseConfigFromJson(cachedConfig)
        }

        applyConfig(parsed)

        val hasSession = withContext(Dispatchers.IO) {
            runBlocking { initializer.hasCachedSession() }
        }
        startDestination = if (hasSession) "home" else "login"
        configState = V2BoardActivity.ConfigState.Ready
        if (hasSession) {
            try {
                Log.i("检测到用户已登录，预加载订阅信息")
                initializer.dashboardViewModel.preloadSubscribeInfo()
            } catch (e: Exception) {
                Log.w("预加载订阅信息失败: ${e.message}", e)
            }
        }

        // Refresh the remote config in the background while the cached one is in use
        scope.launch {
            loadRemoteConfigInBackground()
        }
    } catch (e: Exception) {
        // Cancellation is rethrown, so a cancelled coroutine stops instead of reloading the
        // config.
        if (e is CancellationException) throw e
        Log.e("解析缓存配置失败: ${e.message}, 将重新加载", e)
        loadRemoteConfig()
    }
}

/*
 * Runs the V2Board client screen. onCreate gets the shared initializer, starts a coroutine that
 * creates the VPN state manager and loads the initial state, and sets Compose content that shows a
 * loading screen, an error screen or the navigation graph depending on configState. Config flows
 * from a source (an intent URL or the health-checked loader), through parsing in resolveConfig,
 * into applyConfig. applyConfig passes the display name and endpoints to helpers and then asks the
 * endpoint manager for the best endpoint. onDestroy unregisters the VPN manager from Remote
 * broadcasts and stops its traffic polling.
 */
package com.github.kr328.clash.v2board

import android.graphics.Color
import android.os.Build
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController

import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.v2board.data.model.EndpointConfig
import com.github.kr328.clash.v2board.data.model.V2BoardRemoteConfig
import com.github.kr328.clash.v2board.presentation.navigation.V2BoardNavigation
import com.github.kr328.clash.v2board.presentation.theme.ClashTheme
import com.github.kr328.clash.v2board.presentation.ui.common.ConfigErrorScreen
import com.github.kr328.clash.v2board.presentation.ui.common.ConfigLoadingScreen
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStateManager

import com.overseaview.meta.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * V2Board Activity
 */
class V2BoardActivity : ComponentActivity() {
    // === 统一初始化器 ===
    internal lateinit var initializer: V2BoardInitializer




    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity starts. If the manager is already null, for example after onDestroy, the result is
     * dropped.
     */
    private val vpnPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val manager = vpnStateManager ?: return@registerForActivityResult
        if (result.resultCode == RESULT_OK) {
            manager.onVpnPermissionGranted()
        } else {
            manager.onVpnPermissionDenied()
        }
    }

    // 通知权限的结果不做处理
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    // === UI状态 ===
    // 配置加载状态
    internal var configState: ConfigState by mutableStateOf(ConfigState.Loading)
    /**
     * Null means the remote config gave no name, and the UI then falls back to the app_name string
     * resource.
     */
    internal var remoteDisplayName: String? by mutableStateOf(null)
    /**
     * A plain field, not Compose state. It is set in onCreateTask and cleared in onDestroy, and
     * the Ready branch of the content reads it with a non-null assertion.
     */
    private var vpnStateManager: VpnStateManager? = null

    // 初始导航目标
    internal var startDestination: String by mutableStateOf("login")

    /**
     * Setting Loading first makes the UI show the loading screen. The task runs in lifecycleScope,
     * so it is cancelled when the activity is destroyed.
     */
    internal fun loadRemoteConfig() {
        configState = ConfigState.Loading
        lifecycleScope.launch { loadRemoteConfigTask() }
    }

    /**
     * 后台异步更新配置（不阻塞 UI）
     */
    internal suspend fun loadRemoteConfigInBackground() {
        // Failures are only logged here, and configState is left as it was, so the screen keeps
        // whatever config was applied before.
        try {
            // A config_url extra in the launching intent takes precedence over the health-checked
            // loader.
            val intentConfigUrl = intent?.getStringExtra("config_url")

            // Both branches yield a pair: the first value is a label used only in the log, and the
            // second is the config text that gets parsed.
            val (sourceLabel, configString) = if (intentConfigUrl != null) {
                Log.i("V2Board后台使用Intent指定的配置URL: $intentConfigUrl")
                withContext(Dispatchers.IO) { loadConfigFromUrl(intentConfigUrl) }
            } else {
                Log.i("V2Board后台通过健康检查更新配置...")
                com.github.kr328.clash.v2board.util.RemoteConfigLoader.loadConfigWithHealthCheck(this@V2BoardActivity)
            }

            // Parsing runs on the Default dispatcher so the CPU work stays off the main thread.
            val remoteConfig = withContext(Dispatchers.Default) {
                resolveConfig(this@V2BoardActivity, configString)
            }
            applyConfig(remoteConfig)
            Log.i("V2Board后台配置更新成功，使用配置源: $sourceLabel")
        } catch (e: Exception) {
            Log.w("V2Board后台配置更新失败（使用缓存配置继续）: ${e.message}")
        }
    }

    /**
     * 应用配置到请求组件（endpoint + display name）
     */
    internal suspend fun applyConfig(remoteConfig: com.github.kr328.clash.v2board.data.model.V2BoardRemoteConfig) {
        // 过滤有效的 endpoint 配置（URL 不为空）
        val validEndpoints = remoteConfig.v2boardEndpoint.filter { it.endpoint.isNotBlank() }

        // Entries with a blank URL are already dropped, so three entries with one blank apply two.
        // If all are blank, this throws to the caller, and the background path catches and logs
        // it.
        if (validEndpoints.isEmpty()) {
            throw IllegalStateException("配置文件中没有可用的endpoint")
        }

        // 更新显示名称
        remoteDisplayName = remoteConfig.appDisplayName
        // remoteDisplayName above takes the raw value, but only a non-blank name is passed on to
        // applyDisplayName.
        remoteConfig.appDisplayName?.let { name ->
            val normalizedName = name.takeIf { it.isNotBlank() }
            if (normalizedName != null) {
                withContext(Dispatchers.IO) { applyDisplayName(this@V2BoardActivity, normalizedName) }
            }
        }

        // 应用所有 endpoint
        withContext(Dispatchers.IO) { applyEndpoints(this@V2BoardActivity, validEndpoints) }

        // 健康检查，选择最优 endpoint
        val bestEndpoint = initializer.endpointManager.selectBestEndpoint()

        // Null means no endpoint passed the health check. This is only logged and does not throw,
        // so requests still go through the configured order.
        if (bestEndpoint != null) {
            Log.i("V2Board配置应用成功，共${validEndpoints.size}个endpoint，当前使用: ${bestEndpoint.url} (mode=${bestEndpoint.mode})")
        } else {
            Log.w("所有 endpoint 健康检查均失败，将按照配置顺序尝试调用接口")
        }
    }


    /**
     * Runs from onCreate up to its first suspension before the content is set: the VPN state
     * manager exists before the first composition, then the cached or remote config is loaded.
     */
    private suspend fun onCreateTask() {
        // Given lifecycleScope, so the manager's coroutines end with the activity.
        vpnStateManager = VpnStateManager(this, lifecycleScope)
        registerBroadcasts()
        // coroutineScope does not return until every child that loadInitialState launches on the
        // passed scope has finished.
        coroutineScope { loadInitialState(this) }
    }

    /**
     * The content recomposes whenever configState, startDestination or remoteDisplayName change,
     * because all three are backed by mutableStateOf.
     */
    @Composable
    private fun onCreateContent() {
        ClashTheme {
            when (val state = configState) {
                is ConfigState.Loading -> ConfigLoadingScreen(stringResource(R.string.loading))
                is ConfigState.Error -> ConfigErrorScreen(state.message, V2BoardActivityCallback(this, 0))
                is ConfigState.Ready -> V2BoardNavigation(
                    navController = rememberNavController(),
                    startDestination = startDestination,
                    appDisplayName = remoteDisplayName ?: stringResource(R.string.app_name),
                    loginViewModel = initializer.loginViewModel,
                    registerViewModel = initializer.registerViewModel,
                    forgotPasswordViewModel = initializer.forgotPasswordViewModel,
                    dashboardViewModel = initializer.dashboardViewModel,
                    userCenterViewModel = initializer.userCenterViewModel,
                    orderViewModel = initializer.orderViewModel,
                    planViewModel = initializer.planViewModel,
                    ticketViewModel = initializer.ticketViewModel,
                    noticeViewModel = initializer.noticeViewModel,
                    knowledgeViewModel = initializer.knowledgeViewModel,
                    inviteViewModel = initializer.inviteViewModel,
                    trafficViewModel = initializer.trafficViewModel,
                    giftCardViewModel = initializer.giftCardViewModel,
                    vpnStateManager = vpnStateManager!!,
                    onNavigate = { intent -> vpnPermissionLauncher.launch(intent) },
                    onBack = V2BoardActivityCallback(this, 1),
                )
            }
        }
    }

    /**
     * Each helper below builds a one-shot object and invokes it at once, passing the activity
     * wherever the helper needs its state.
     */
    internal suspend fun loadRemoteConfigTask() = V2BoardLoadRemoteConfigCoroutine(this)()

    private suspend fun loadConfigFromUrl(url: String): Pair<String, String> = V2BoardLoadRemoteConfigFromUrl(url)()

    private suspend fun resolveConfig(activity: V2BoardActivity, configJson: String): V2BoardRemoteConfig =
        V2BoardLoadRemoteConfigParse(activity, configJson)()

    private suspend fun applyDisplayName(activity: V2BoardActivity, name: String) = V2BoardApplyConfigDisplayName(activity, name)()

    private suspend fun applyEndpoints(activity: V2BoardActivity, endpoints: List<EndpointConfig>) =
        V2BoardApplyConfigEndpoints(activity, endpoints)()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window setup happens before super.onCreate. The bar colours are made transparent only
        // below SDK 35.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT < 35) {
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
        super.onCreate(savedInstanceState)

        // 获取统一初始化器
        initializer = V2BoardInitializer.getInstance(this)

        // initializer is assigned just above because both this task and the composed content read
        // it.
        lifecycleScope.launch { onCreateTask() }

        setContent {
            onCreateContent()
        }
    }

    /**
     * Removing the manager from Remote broadcasts stops it from receiving events after destroy.
     * Nulling the field makes any late VPN permission result a no-op.
     */
    override fun onDestroy() {
        vpnStateManager?.let { manager ->
            Remote.broadcasts.receivers.remove(manager)
            manager.trafficPollingJob?.cancel()
            manager.trafficPollingJob = null
        }
        vpnStateManager = null
        super.onDestroy()
    }

    /**
     * Loading is the starting state. Ready switches the content to V2BoardNavigation, and Error
     * carries the message shown on the error screen.
     */
    internal sealed class ConfigState {
        data object Loading : ConfigState()
        data class Error(val message: String) : ConfigState()
        data object Ready : ConfigState()
    }

}

/*
 * Loads, parses and applies the remote configuration, then picks the start screen from the cached
 * session. An Intent extra "config_url" selects a single URL loaded on the IO dispatcher;
 * otherwise the health-check loader chooses a source. Parsing runs on the Default dispatcher
 * before applyConfig, and configState becomes Ready only after startDestination is set.
 */
package com.github.kr328.clash.v2board

import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.util.RemoteConfigLoader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class V2BoardLoadRemoteConfigCoroutine(
    private val activity: V2BoardActivity
) {
    suspend operator fun invoke() {
        try {
            // 优先检查 Intent 中是否指定了配置文件地址
            val configUrl = activity.intent?.getStringExtra("config_url")
            val (bestUrl, configJson) = if (configUrl != null) {
                // 使用 Intent 指定的配置地址，跳过健康检查
                Log.i("V2Board使用Intent指定的配置URL: $configUrl")
                withContext(Dispatchers.IO) {
                    V2BoardLoadRemoteConfigFromUrl(configUrl).invoke()
                }
            } else {
                // 没有指定配置，执行默认的健康检查逻辑
                Log.i("V2Board正在通过健康检查选择配置源...")
                coroutineScope {
                    RemoteConfigLoader.loadConfigWithHealthCheck(activity)
                }
            }

            // 解析配置
            val remoteConfig = withContext(Dispatchers.Default) {
                V2BoardLoadRemoteConfigParse(activity, configJson).invoke()
            }

            // 应用配置
            activity.applyConfig(remoteConfig)
            
            // 预检查会话状态并设置启动页
            val hasSession = withContext(Dispatchers.IO) {
                V2BoardLoadRemoteConfigHasSession(activity).invoke()
            }

            // 设置起始页面
            activity.startDestination = if (hasSession) "home" else "login"
            activity.configState = V2BoardActivity.ConfigState.Ready

            // 如果有会话，立即预加载订阅信息
            if (hasSession) {
                try {
                    Log.i("检测到用户已登录，预加载订阅信息")
                    activity.initializer.dashboardViewModel.preloadSubscribeInfo()
                } catch (e: Exception) {
                    Log.w("预加载订阅信息失败: ${e.message}", e)
                }
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("V2Board远程配置加载失败: ${e.message}", e)
            // Any other failure in loading, parsing, applying or the session check ends in Error,
            // with a fallback text when the exception has no message.
            activity.configState = V2BoardActivity.ConfigState.Error(e.message ?: "加载远程配置失败")
        }
    }
}

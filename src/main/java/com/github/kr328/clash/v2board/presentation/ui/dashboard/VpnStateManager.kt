/*
 * Tracks the Clash service's state for the dashboard and publishes it as StateFlows: whether the
 * service is running, the profile name, the total traffic, the node actually in use and the tunnel
 * mode. Construction registers this object as a broadcast observer and reads the current running
 * state. While the service runs, a loop refreshes traffic, node and mode every second; stop or
 * recreate broadcasts cancel it. Profile broadcasts trigger a name lookup on the IO dispatcher.
 * Mode changes rewrite the Session override slot and may move the GLOBAL selector off DIRECT or
 * REJECT, with all work launched in the supplied scope.
 */
package com.github.kr328.clash.v2board.presentation.ui.dashboard

import android.content.Context
import android.content.Intent
import com.github.kr328.clash.util.startClashService
import com.github.kr328.clash.util.stopClashService
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.remote.Broadcasts
import com.github.kr328.clash.remote.FilesClient
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.remote.withClash
import com.github.kr328.clash.remote.withProfile
import com.github.kr328.clash.service.remote.IClashManager
import com.overseaview.meta.R
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * VPN状态管理器
 *
 * 负责：
 * 1. 订阅Clash服务广播，监听VPN启停状态
 * 2. 获取当前订阅名称
 * 3. 获取流量统计数据
 * 4. 获取/切换代理模式
 * 5. 代理VPN启动/停止操作
 */
class VpnStateManager(
    private val context: Context,
    private val scope: CoroutineScope
) : Broadcasts.Observer {

    // VPN运行状态
    private val _clashRunning = MutableStateFlow(false)
    val clashRunning: StateFlow<Boolean> = _clashRunning.asStateFlow()

    // 订阅名称
    private val _profileName = MutableStateFlow<String?>(null)
    val profileName: StateFlow<String?> = _profileName.asStateFlow()

    // 总流量
    private val _trafficTotal = MutableStateFlow(0L)
    val trafficTotal: StateFlow<Long> = _trafficTotal.asStateFlow()

    // 当前选择的节点（支持多层代理组解析）
    private val _currentNodeName = MutableStateFlow<String?>(null)
    val currentNodeName: StateFlow<String?> = _currentNodeName.asStateFlow()

    // 代理模式（取自覆盖配置的 mode 字段）
    private val _currentMode = MutableStateFlow<TunnelState.Mode?>(null)
    /**
     * Stays null until a Session override query succeeds, and is updated by the first fetch, by
     * every poll and by setMode.
     */
    val currentMode: StateFlow<TunnelState.Mode?> = _currentMode.asStateFlow()

    // 流量轮询任务
    internal var trafficPollingJob: Job? = null

    /**
     * Takes the running flag from the broadcast holder's current value, so polling starts even if
     * the service was already up when this manager was created.
     */
    init {
        Remote.broadcasts.addObserver(this)
        _clashRunning.value = Remote.broadcasts.clashRunning
        if (_clashRunning.value) {
            startTrafficPolling()
        }
        refreshProfileName()
    }

    override fun onStarted() {
        _clashRunning.value = true
        // 启动流量轮询
        startTrafficPolling()
    }

    /**
     * Clears node and traffic but keeps the last mode and profile name, so the card can still show
     * them while disconnected.
     */
    override fun onStopped(cause: String?) {
        _clashRunning.value = false
        _currentNodeName.value = null
        _trafficTotal.value = 0
        // 停止流量轮询
        stopTrafficPolling()
    }

    override fun onProfileChanged() {
        refreshProfileName()
    }

    override fun onProfileLoaded() {
        refreshProfileName()
    }

    override fun onProfileUpdateCompleted(uuid: UUID?) {
    }

    override fun onProfileUpdateFailed(uuid: UUID?, reason: String?) {
    }

    /**
     * Only marks the service as stopped and ends polling; unlike onStopped, it leaves node and
     * traffic values as they were.
     */
    override fun onServiceRecreated() {
        _clashRunning.value = false
        stopTrafficPolling()
    }

    /**
     * 切换VPN状态
     * 启动时返回服务返回的 Intent，停止时返回 null
     */
    fun toggleVpn(): Intent? {
        // Decides from the cached flag, not by asking the service, so a stale flag sends the
        // opposite command.
        if (_clashRunning.value) {
            stopClashService(context)
            return null
        }
        // A non-null Intent must be launched by the caller for user consent; the result then goes
        // to onVpnPermissionGranted or onVpnPermissionDenied.
        return startClashService(context)
    }

    /**
     * The activity's launcher got the user's consent to the Intent from toggleVpn: the service can
     * start now.
     */
    fun onVpnPermissionGranted() {
        // Starts the service a second time now that consent exists; the returned Intent is ignored
        // here.
        startClashService(context)
    }

    // Without consent the service stays stopped and the card keeps showing disconnected.
    fun onVpnPermissionDenied() {
    }

    private fun refreshProfileName() {
        // Each broadcast launches its own lookup, and overlapping lookups may finish in any order,
        // so the last one to finish sets the value.
        scope.launch {
            _profileName.value = withContext(Dispatchers.IO) {
                queryProfileName()
            }
        }
    }

    /**
     * 启动流量轮询
     */
    private fun startTrafficPolling() {
        // 如果已有任务在运行，不重复创建
        if (trafficPollingJob?.isActive == true) return

        // 立即获取一次当前节点和模式
        scope.launch {
            // A one-shot fetch that fills node and mode at once instead of waiting for the loop;
            // if it fails, only the node is cleared and the previous mode stays.
            try {
                _currentNodeName.value = getActualNodeName()
                // 覆盖配置槽位 2
                _currentMode.value = withClash {
                    queryOverride(Clash.OverrideSlot.Session)
                }.mode
            } catch (e: Exception) {
                _currentNodeName.value = null
            }
        }

        trafficPollingJob = scope.launch {
            // The loop also checks the running flag, so it ends once a stop is seen, even before
            // the job is cancelled.
            while (isActive && _clashRunning.value) {
                try {
                    // If any query here throws, the remaining updates in that round are skipped,
                    // and values from earlier rounds stay.
                    _trafficTotal.value = withClash {
                        queryTrafficTotal()
                    }
                    // 同时更新当前节点和模式
                    _currentNodeName.value = getActualNodeName()
                    _currentMode.value = withClash {
                        queryOverride(Clash.OverrideSlot.Session)
                    }.mode
                } catch (e: Exception) {
                    // 出错不影响其他轮询
                }
                // Runs after the catch, so failed rounds retry at the same one-second pace; delay
                // is cancellable, so cancelling the job ends the loop here.
                delay(1000)
            }
        }
    }

    /**
     * 停止流量轮询
     */
    private fun stopTrafficPolling() {
        // Setting the field to null lets the next startTrafficPolling create a fresh loop.
        trafficPollingJob?.cancel()
        trafficPollingJob = null
    }

    /**
     * 查询当前订阅名称
     * 逻辑：
     * 1. 先查 FilesClient().currentProfile()
     * 2. 不为空则使用，结束
     * 3. 为空，查询 queryActive()，不为空则返回其名称
     * 4. 仍为空，查询 queryAll()，不为空返回 "未选择订阅"
     * 5. 为空，返回 null
     */
    private suspend fun queryProfileName(): String? {
        // Example: no current profile and no active profile, but queryAll returns two profiles,
        // gives the localized "not selected" text; an exception at any step gives null.
        return try {
            // 1. 先查 currentProfile()
            val currentProfile = FilesClient(context).currentProfile()

            // 2. 不为空则使用，结束
            if (currentProfile != null) {
                return currentProfile
            }

            // 3. 为空，查询 queryActive()
            val active = withProfile { queryActive() }
            if (active != null) {
                return active.name
            }

            // 4. queryActive() 为空，查询 queryAll()
            val allProfiles = withProfile { queryAll() }

            // 5. queryAll() 不为空，返回 "未选择订阅"
            // 6. queryAll() 也为空，返回 null
            if (allProfiles.isNotEmpty()) {
                context.getString(R.string.not_selected)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取实际的节点名称
     * 逻辑：
     * 1. 获取代理组列表，取第一个
     * 2. 查询该组，拿 now 字段
     * 3. 如果 now 还在代理组列表里，递归最多 5 层
     * 4. 返回最终的节点名
     */
    private suspend fun getActualNodeName(): String? {
        try {
            // Only the first group name is used as the entry point for resolving the node.
            val groupNames = withClash { queryProxyGroupNames(false) }
            if (groupNames.isEmpty()) return null

            val firstGroupName = groupNames.firstOrNull() ?: return null
            // A failure in either query is caught below and the node becomes null.
            val firstGroup = withClash { queryProxyGroup(firstGroupName, ProxySort.Default) }

            // 递归查询 now 字段（最多5层）
            val currentNodeName = resolveNodeName(firstGroup.now, groupNames, maxDepth = 5)

            return currentNodeName
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 递归解析节点名
     * @param nodeName 当前节点名
     * @param groupNames 所有代理组名称列表
     * @param maxDepth 最大递归深度
     * @return 最终解析出的节点名
     */
    private suspend fun resolveNodeName(
        nodeName: String,
        groupNames: List<String>,
        maxDepth: Int
    ): String {
        // Also bounds cycles: if group A points to B and B back to A, the chain stops after five
        // lookups and returns whichever group name it reached.
        if (maxDepth <= 0) {
            return nodeName
        }

        // 检查 now 是否在代理组列表里
        if (nodeName in groupNames) {
            // 继续递归查询这个组的 now
            try {
                // If this query fails, the group name itself is returned instead of null.
                val queriedGroup = withClash { queryProxyGroup(nodeName, ProxySort.Default) }
                return resolveNodeName(queriedGroup.now, groupNames, maxDepth - 1)
            } catch (e: Exception) {
                // 如果查询失败，返回当前名称
                return nodeName
            }
        }

        // now 不在代理组列表里，返回当前名称
        return nodeName
    }

    /**
     * 切换代理模式
     * 逻辑：
     * 1. 写入模式覆盖
     * 2. 如果是 Global 模式，处理 GLOBAL 组选择
     * 3. 重新获取当前节点
     */
    fun setMode(mode: TunnelState.Mode) {
        // The published mode changes only after the override write succeeds; any failure leaves
        // every flow unchanged and is not reported.
        scope.launch {
            try {
                withClash { applyModeOverride(mode) }
                _currentMode.value = mode
                // 重新获取当前节点
                _currentNodeName.value = getActualNodeName()
            } catch (e: Exception) {
                // 应用失败静默处理
            }
        }
    }

    /**
     * 应用模式覆盖并处理 GLOBAL 组选择
     * Global 模式：如果 GLOBAL 已选 DIRECT/REJECT，自动选一个可用代理
     */
    private suspend fun IClashManager.applyModeOverride(mode: TunnelState.Mode) {
        // Copies every field of the current Session override and replaces only the mode; the
        // arguments are positional, so their order must match ConfigurationOverride's constructor.
        val oldConfig = queryOverride(Clash.OverrideSlot.Session)
        val newOverride = ConfigurationOverride(
            oldConfig.httpPort,
            oldConfig.socksPort,
            oldConfig.redirectPort,
            oldConfig.tproxyPort,
            oldConfig.mixedPort,
            oldConfig.authentication,
            oldConfig.allowLan,
            oldConfig.bindAddress,
            mode,
            oldConfig.logLevel,
            oldConfig.ipv6,
            oldConfig.externalController,
            oldConfig.externalControllerTLS,
            oldConfig.externalControllerCors,
            oldConfig.secret,
            oldConfig.hosts,
            oldConfig.unifiedDelay,
            oldConfig.geodataMode,
            oldConfig.tcpConcurrent,
            oldConfig.findProcessMode,
            oldConfig.dns,
            oldConfig.app,
            oldConfig.sniffer,
            oldConfig.geoxurl
        )

        // Written before the GLOBAL check, so the mode changes even if the selector step below
        // throws.
        patchOverride(Clash.OverrideSlot.Session, newOverride)

        // Global 模式 GLOBAL 组处理
        if (mode == TunnelState.Mode.Global) {
            val globalGroup = queryProxyGroup("GLOBAL", ProxySort.Default)
            // Only DIRECT or REJECT trigger a change; any other selection in GLOBAL is kept.
            if (globalGroup.now == "DIRECT" || globalGroup.now == "REJECT") {
                // 从 GLOBAL 组选择可用代理
                val candidate = globalGroup.proxies.firstOrNull {
                    it.name != "DIRECT" && it.name != "REJECT" && it.type.group
                } ?: globalGroup.proxies.firstOrNull {
                    it.name != "DIRECT" && it.name != "REJECT"
                }
                if (candidate != null) {
                    // The result of patchSelector is not checked, and the node is re-read
                    // afterwards by setMode.
                    patchSelector("GLOBAL", candidate.name)
                }
            }
        }
    }
}

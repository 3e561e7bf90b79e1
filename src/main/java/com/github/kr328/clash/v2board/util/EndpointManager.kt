/*
 * Keeps an in-memory list of server endpoints, remembers which URLs are marked unhealthy, and
 * stores the chosen endpoint's URL in V2BoardPreferences. Lookups read the saved URL and match it
 * against the list, so the list must be filled before they run. Selection probes every endpoint in
 * parallel with a 5-second OkHttp client, marks each one healthy or unhealthy, and saves the
 * fastest one that passed. The unhealthy set is guarded by healthLock because probes update it
 * from IO threads; the endpoints list has no lock.
 */
package com.github.kr328.clash.v2board.util

import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Endpoint 管理器
 */
class EndpointManager(
    private val preferences: V2BoardPreferences
) {
    /** 健康检查用的客户端，连接与读取超时均为 5 秒 */
    private val healthCheckClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()

    /**
     * Endpoint 配置信息
     */
    data class EndpointInfo(
        val url: String,
        val mode: Int,
        val middleware: com.github.kr328.clash.v2board.data.model.MiddlewareConfig?
    ) {
        // Mode is shown through modeName, so any value other than 2 prints as "direct".
        override fun toString(): String {
            return "EndpointInfo(url=$url, mode=${modeName(mode)}, middleware=$middleware)"
        }
    }

    /** Endpoint 模式，与 [EndpointInfo.mode] 的取值对应 */
    object EndpointMode {
        const val DIRECT = 1
        /**
         * NORMAL is the same value as DIRECT (1), so the two cannot be told apart.
         */
        const val NORMAL = DIRECT
        const val MIDDLEWARE = 2
    }

    /**
     * Endpoints are matched by URL; with duplicate URLs, lookups return the first entry in list
     * order.
     */
    val endpoints = mutableListOf<EndpointInfo>()
    /**
     * Guards every read and write of unhealthyEndpoints, because updates come from concurrent
     * probe coroutines.
     */
    val healthLock = Any()
    /** 被标记为不健康的端点 URL；markActive 时清除 */
    val unhealthyEndpoints = mutableSetOf<String>()

    /**
     * 获取当前使用的 endpoint
     */
    suspend fun getCurrentEndpoint(): EndpointInfo? {
        // Takes only the first value from the saved-endpoint flow; a null value or a URL not in
        // the list yields null.
        val currentUrl = preferences.endpoint.first()
        return currentUrl?.let { url ->
            endpoints.find { it.url == url }
        }
    }

    /**
     * 获取当前使用的 endpoint（无绑定时返回第一个可用 endpoint）
     */
    suspend fun getCurrentEndpointOrFirst(): EndpointInfo {
        // The fallback order is the saved endpoint, then the first list entry; an empty list
        // throws.
        return getCurrentEndpoint()
            ?: endpoints.firstOrNull()
            ?: throw IllegalStateException("没有可用的 endpoint")
    }

    /** 判断端点是否被标记为不健康（仅基于本地缓存，不发起网络请求） */
    fun isEndpointHealthy(endpoint: EndpointInfo): Boolean {
        synchronized(healthLock) {
            return endpoint.url !in unhealthyEndpoints
        }
    }

    /** 标记端点为活跃状态：保存为当前 endpoint 并清除不健康标记 */
    suspend fun markActive(endpoint: EndpointInfo) {
        // Endpoints absent from the list are ignored silently. The match is by URL alone, so a
        // different mode or middleware with the same URL still passes.
        if (endpoints.indexOfFirst { it.url == endpoint.url } < 0) return
        preferences.saveEndpoint(endpoint.url)
        updateHealthStatus(endpoint, true)
    }

    /** 更新单个端点的健康状态 */
    fun updateHealthStatus(endpoint: EndpointInfo, healthy: Boolean) {
        synchronized(healthLock) {
            if (healthy) unhealthyEndpoints.remove(endpoint.url)
            else unhealthyEndpoints.add(endpoint.url)
        }
    }

    /** 在调用方协程中执行 [selectBestEndpoint] */
    suspend fun selectBestEndpoint(): EndpointInfo? = coroutineScope { selectBestEndpoint(this) }

    /**
     * 使用 OkHttp 并行执行健康检查，选择延迟最小的可用 endpoint 并保存
     */
    suspend fun selectBestEndpoint(scope: CoroutineScope): EndpointInfo? {
        // With no endpoints, returns null without touching the saved endpoint.
        if (endpoints.isEmpty()) return null

        val total = endpoints.size
        Log.i("开始健康检查，共 $total 个 endpoint: ${endpoints.map { it.url }}")

        // 并行检查所有 endpoint，记录每个 endpoint 的 URL、是否可用以及耗时
        val results = endpoints.map { endpoint ->
            scope.async {
                // Elapsed time covers config validation plus the HTTP round trip and is the only
                // ranking key.
                val startTime = System.currentTimeMillis()
                val healthy = try {
                    withContext(Dispatchers.IO) {
                        val url = endpoint.url
                        val mode = endpoint.mode

                        try {
                            // 中间件模式前置校验
                            if (mode == 2) {
                                // The literal 2 here equals EndpointMode.MIDDLEWARE.
                                val mw = endpoint.middleware
                                if (mw == null) {
                                    Log.w("Endpoint配置错误: $url (mode=${modeName(mode)}) - 中间件模式缺少 middleware 配置")
                                    updateHealthStatus(endpoint, false)
                                    // These early returns skip the trailing also, so each
                                    // validation failure records unhealthy itself.
                                    return@withContext false
                                }
                                val aesKey = mw.aesKey
                                if (aesKey.isNullOrBlank()) {
                                    Log.w("Endpoint配置错误: $url (mode=${modeName(mode)}) - middleware.aesKey 不能为空")
                                    updateHealthStatus(endpoint, false)
                                    return@withContext false
                                }
                                // 16, 24 and 32 match the AES-128/192/256 key sizes in bytes.
                                if (aesKey.length !in listOf(16, 24, 32)) {
                                    Log.w("Endpoint配置错误: $url (mode=${modeName(mode)}) - middleware.aesKey 长度必须为 16/24/32 字符，当前为 ${aesKey.length}")
                                    updateHealthStatus(endpoint, false)
                                    return@withContext false
                                }
                            }
                            // A malformed URL throws from toHttpUrl, and the inner catch turns
                            // that into unhealthy.
                            val request = buildHealthCheckRequest(endpoint)
                            healthCheckClient.newCall(request).execute().use { response ->
                                val code = response.code
                                // The body is read in full so a 403 response can be inspected; a
                                // null body never counts as a domain mismatch.
                                val body = response.body?.string()
                                when (code) {
                                    in 200..399 -> {
                                        Log.i("Endpoint健康检查成功: $url (mode=${modeName(mode)}) -> HTTP $code")
                                        true
                                    }
                                    // 401 = 需要认证，服务器在响应，视为可用
                                    401 -> {
                                        Log.i("Endpoint健康检查返回需认证: $url (mode=${modeName(mode)}) -> HTTP $code")
                                        true
                                    }
                                    // 403 = 服务器拒绝（未授权等），检查是否为域名不匹配
                                    403 -> {
                                        // A 403 whose body contains "Access denied" or "not in the
                                        // allowed" is unhealthy; any other 403 body counts as
                                        // healthy.
                                        val isDomainMismatch = body?.contains("Access denied", ignoreCase = true) == true
                                            || body?.contains("not in the allowed", ignoreCase = true) == true
                                        if (isDomainMismatch) {
                                            Log.w("Endpoint健康检查失败(域名被拒绝): $url (mode=${modeName(mode)}) -> HTTP $code, body: $body")
                                            false
                                        } else {
                                            Log.i("Endpoint健康检查返回未授权: $url (mode=${modeName(mode)}) -> HTTP $code")
                                            true
                                        }
                                    }
                                    else -> {
                                        // For example, 404 or 500 fails; 3xx redirects count as
                                        // healthy above.
                                        Log.w("Endpoint健康检查失败: $url (mode=${modeName(mode)}) -> HTTP $code")
                                        false
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Covers timeouts, connection errors and request-building errors; the
                            // result false is then recorded by also.
                            Log.w("Endpoint健康检查异常: $url (mode=${modeName(endpoint.mode)}): ${e.message ?: e.javaClass.simpleName}", e)
                            false
                        }.also { updateHealthStatus(endpoint, it) }
                    }
                } catch (e: Exception) {
                    // withContext / IO 调度器异常防护，避免 awaitAll 因单个失败而抛出
                    Log.w("健康检查 ${endpoint.url} 时发生未捕获异常: ${e.message}")
                    // This path returns false without calling updateHealthStatus, so the
                    // endpoint's previous mark stays.
                    false
                }
                // Returns (endpoint, healthy, elapsed ms) for ranking below.
                Triple(endpoint, healthy, System.currentTimeMillis() - startTime)
            }
        }.awaitAll()

        // 日志：详细记录每个 endpoint 的检查结果
        results.forEach { (endpoint, healthy, elapsed) ->
            Log.i("健康检查结果: ${endpoint.url} -> ${if (healthy) "可用" else "不可用"} (${elapsed}ms)")
        }

        // 从可用的 endpoint 中选择延迟最小的
        val best = results.filter { it.second }.minByOrNull { it.third }?.first

        // Example: A healthy 120 ms, B healthy 80 ms, C unhealthy 30 ms selects B; on a tie,
        // minByOrNull keeps the earlier list entry.
        if (best != null) {
            // If nothing passed, the previously saved endpoint is left unchanged and null is
            // returned.
            preferences.saveEndpoint(best.url)
            Log.i("选择最佳 endpoint: ${best.url}")
        }

        return best
    }

    /** 健康检查请求：经 [EndpointRequestAdapter] 适配的 user/checkLogin */
    private fun buildHealthCheckRequest(endpoint: EndpointInfo): Request {
        // Only the path is replaced; the scheme, host, port and any query of the endpoint URL are
        // kept.
        val probe = endpoint.url.toHttpUrl().newBuilder().encodedPath("/api/v1/user/checkLogin").build()
        // Starts from empty headers; the adapter supplies the final URL and headers for the
        // endpoint's mode.
        val adapted = EndpointRequestAdapter.adapt(endpoint, probe, Headers.headersOf())
        return Request.Builder().url(adapted.url).headers(adapted.headers).get().build()
    }

    companion object {
        /**
         * Only MIDDLEWARE (2) maps to "middleware"; every other value, including unknown ones, is
         * "direct".
         */
        fun modeName(mode: Int): String = if (mode == EndpointMode.MIDDLEWARE) "middleware" else "direct"
    }
}

/*
 * Reads the bundled config.json to get a primary URL and an optional fallback URL, downloads all
 * of them at once, and returns the chosen URL with its body. The primary wins whenever it
 * answered; otherwise the fastest responder wins. parseConfigFromJson then turns such a body into
 * a V2BoardRemoteConfig, taking v2boardEndpoint as a string, an object or an array of either, and
 * hands each item to parseEndpointPrimitive or parseEndpointObject. Middleware settings are only
 * checked by logging warnings, and a bad key never rejects the config. All downloads share one
 * OkHttp client.
 */
package com.github.kr328.clash.v2board.util

import android.content.Context
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.data.model.AppConfig
import com.github.kr328.clash.v2board.data.model.EndpointConfig
import com.github.kr328.clash.v2board.data.model.MiddlewareConfig
import com.github.kr328.clash.v2board.data.model.V2BoardRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 远程配置加载器
 * 从配置化 URL 下载和解析远程配置文件
 * 支持多配置源健康检查，自动选择最优配置源
 */
object RemoteConfigLoader {

    /**
     * One client serves every download, and a request fails if connecting or reading stalls past
     * 10 seconds.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()

    /**
     * 从 assets 中的 config.json 加载配置
     * 支持主备配置源，自动进行健康检查选择最优配置
     * @param context Android 上下文，用于访问 assets
     * @return Pair<选中的配置源URL, 配置文件内容>
     */
    suspend fun loadConfigWithHealthCheck(context: Context): Pair<String, String> = coroutineScope {
        // 从 assets 读取 config.json
        val configJson = context.assets.open("config.json").bufferedReader().use { it.readText() }
        // Blank or missing URLs are dropped next. A file with only fallbackEndpoint still works,
        // and that URL is then chosen however slow it is, since no result can match the null
        // primary.
        val config = gson.fromJson(configJson, AppConfig::class.java)

        // 收集所有配置源 URL（主源 + 备用源）
        val urls = listOf(
            config.v2boardEndpointUrl?.takeIf { it.isNotBlank() },
            config.fallbackEndpoint?.takeIf { it.isNotBlank() }
        ).filterNotNull()

        // Failing here gives a clearer message than the later "all sources unavailable" error,
        // which would otherwise be raised with nothing checked.
        if (urls.isEmpty()) {
            throw IllegalStateException("config.json 中没有配置任何配置源 URL")
        }

        Log.i("开始配置源健康检查，共 ${urls.size} 个 URL: $urls")

        // 并发健康检查所有配置源，返回可用的配置内容
        val healthCheckResults = urls.map { url ->
            async(Dispatchers.IO) {
                // The clock starts inside each async block, so each time covers only that URL's
                // own download, including failed attempts.
                val startTime = System.currentTimeMillis()
                try {
                    // 健康检查：下载配置并记录响应时间
                    val content = loadRemoteConfigJson(url)
                    val responseTime = System.currentTimeMillis() - startTime
                    Log.i("配置源健康检查成功: $url (${responseTime}ms)")
                    Triple(url, content, responseTime)
                } catch (e: Exception) {
                    val responseTime = System.currentTimeMillis() - startTime
                    Log.w("配置源健康检查失败: $url (${responseTime}ms) - ${e.message}")
                    // Returning null instead of rethrowing stops one failing source from
                    // cancelling its sibling checks inside coroutineScope.
                    null
                }
            }
        }

        // 等待所有协程完成，找到可用的最佳配置源
        val results = healthCheckResults.mapNotNull { it.await() }

        // Example: if the primary took 900 ms and the fallback 200 ms, the primary is still
        // selected; if the primary failed, the fallback is used. Past this check the !! below
        // cannot throw, because results holds at least one entry.
        if (results.isEmpty()) {
            // 所有配置源都不可用
            throw Exception("所有配置源均不可用")
        }

        // 选择健康的配置源：优先选择主源，其次选择速度最快的
        val (selectedUrl, content, _) = results.find { it.first == config.v2boardEndpointUrl }
            ?: results.minByOrNull { it.third }!! // 选择响应时间最短的

        Log.i("配置源健康检查完成，选择: $selectedUrl")
        selectedUrl to content
    }

    /**
     * 下载远程配置文件内容
     */
    internal suspend fun loadRemoteConfigJson(configUrl: String): String = withContext(Dispatchers.IO) {
        Log.i("正在加载远程配置: $configUrl")
        val request = Request.Builder()
            .url(configUrl)
            .get()
            .build()
        // execute() blocks, which is why the call runs on Dispatchers.IO. A failed status closes
        // the response before throwing, and on success string() reads the body and closes it.
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw Exception("下载配置文件失败: HTTP ${response.code}")
        }
        // A missing body raises an exception, but an empty body is returned as an empty string.
        val content = response.body?.string() ?: throw Exception("配置文件内容为空")
        Log.i("配置文件下载成功，长度: ${content.length} 字节")
        content
    }

    /**
     * 解析远程配置文件为 V2BoardRemoteConfig 对象
     */
    fun parseConfigFromJson(jsonString: String): V2BoardRemoteConfig {
        // Malformed text makes the parser throw, and valid JSON whose top level is not an object
        // is rejected just below.
        val jsonElement = JsonParser.parseString(jsonString)

        if (jsonElement !is JsonObject) {
            throw IllegalStateException("配置文件格式无效")
        }

        val appDisplayName = jsonElement.get("appDisplayName")?.asString

        val endpointElement = jsonElement.get("v2boardEndpoint")
            ?: throw IllegalStateException("缺少 v2boardEndpoint 字段")

        // Example: "a" gives one endpoint, while ["a", {"endpoint":"b","mode":"Middleware"}] gives
        // two. Array items that are null or nested arrays are skipped, and so are entries whose
        // endpoint is blank.
        val endpoints = when (endpointElement) {
            is JsonArray -> endpointElement.mapNotNull { element ->
                when (element) {
                    is JsonPrimitive -> parseEndpointPrimitive(element)
                    is JsonObject -> parseEndpointObject(element)
                    else -> null
                }
            }
            is JsonPrimitive -> listOfNotNull(parseEndpointPrimitive(endpointElement))
            is JsonObject -> listOfNotNull(parseEndpointObject(endpointElement))
            else -> emptyList()
        }

        val config = V2BoardRemoteConfig(
            appDisplayName = appDisplayName,
            v2boardEndpoint = endpoints
        )

        // A field that is present but yields nothing usable, such as [] or [""], fails here.
        if (config.v2boardEndpoint.isEmpty()) {
            throw Exception("配置文件中没有endpoint")
        }

        Log.i("远程配置解析成功: appDisplayName=${config.appDisplayName}, endpoints=${config.v2boardEndpoint.size}个")

        // 打印并验证每个 endpoint 的配置
        config.v2boardEndpoint.forEachIndexed { index, endpoint ->
            Log.i("  [$index] ${endpoint.endpoint} (mode: ${endpoint.mode})")

            // These checks only log warnings, so an endpoint with a missing key or a key of the
            // wrong length is still returned. The allowed lengths 16, 24 and 32 match the AES key
            // sizes, counted here in characters.
            if (endpoint.mode?.lowercase() == "middleware") {
                if (endpoint.middleware == null) {
                    Log.w("  ⚠️ 配置警告: endpoint [$index] 使用 middleware 模式但缺少 middleware 配置对象")
                } else {
                    val aesKey = endpoint.middleware.aesKey
                    if (aesKey.isNullOrBlank()) {
                        Log.w("  ⚠️ 配置警告: endpoint [$index] middleware.aesKey 不能为空")
                    } else if (aesKey.length !in listOf(16, 24, 32)) {
                        Log.w("  ⚠️ 配置警告: endpoint [$index] middleware.aesKey 长度必须为 16/24/32 字符，当前为 ${aesKey.length}")
                    } else {
                        Log.i("  ✓ middleware 配置完整: aesKey=${aesKey.length}字符, ivFormat=${endpoint.middleware.ivFormat}, ivLength=${endpoint.middleware.ivLength}")
                    }
                }
            }
        }

        return config
    }

    /**
     * 解析 JsonObject 格式的 endpoint（包含 endpoint、mode、middleware 字段）
     */
    fun parseEndpointObject(obj: JsonObject): EndpointConfig? {
        val endpoint = obj.get("endpoint")?.asString?.trim().orEmpty()
        if (endpoint.isEmpty()) return null

        // A missing or blank mode becomes "native", and "Middleware" becomes "middleware".
        val mode = obj.get("mode")?.asString?.lowercase()?.ifBlank { null } ?: "native"

        // 从 JSON 读取 middleware 配置
        val middlewareConfig = obj.getAsJsonObject("middleware")?.let { element ->
            val aesKey = element.get("aesKey")?.asString?.trim().orEmpty()
            val ivFormat = element.get("ivFormat")?.asString?.trim().orEmpty()
            val ivLength = element.get("ivLength")?.asInt ?: 16

            if (aesKey.isNotBlank()) {
                MiddlewareConfig(
                    aesKey = aesKey,
                    ivFormat = ivFormat.ifBlank { "hex" },
                    ivLength = ivLength
                )
            } else null
        }

        return EndpointConfig(
            endpoint = endpoint,
            mode = mode,
            middleware = middlewareConfig
        )
    }

    /**
     * 解析 JsonPrimitive 格式的 endpoint（纯字符串兼容模式）
     */
    fun parseEndpointPrimitive(element: JsonElement): EndpointConfig? {
        // The plain-string form carries only the URL, so mode and middleware are left to
        // EndpointConfig's own defaults. A numeric primitive is kept as its text.
        val endpoint = element.asString?.trim().orEmpty()
        if (endpoint.isEmpty()) return null

        return EndpointConfig(
            endpoint = endpoint
        )
    }
}

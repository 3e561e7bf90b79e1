/*
 * Turns a panel subscription string into Clash URL profiles through the profile service, replacing
 * the profiles an earlier sync left behind. importSubscribe takes a non-blocking lock, extracts
 * candidate URLs, then blocks on importSubscribeSyncResult. That method reads the stored UUIDs and
 * token from V2BoardPreferences and runs syncSubscriptionProfiles inside withProfile. The sync
 * creates one profile per URL, deletes older matching profiles, activates the first new one and
 * returns UUIDs that are saved back. uuidsToDelete and removeImportedSubscribes later read that
 * saved set, delete those profiles and clear the record.
 */
package com.github.kr328.clash.v2board.util

import android.content.Context
import android.net.Uri
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.remote.withProfile
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IProfileManager
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import java.util.regex.Pattern

object ClashIntegration {
    /**
     * tryLock never waits, so a second call made while an import is running returns false at once
     * instead of queueing behind it.
     */
    private val importLock = ReentrantLock()
    private val URL_PATTERN = Pattern.compile(
        "https?://[^,#\\s\"'<>]+",
        Pattern.CASE_INSENSITIVE
    )

    /**
     * Returns true when at least one URL was imported; false when the lock is busy, the input is
     * empty, no valid URL is found, every import fails, or an exception escapes. runBlocking holds
     * the calling thread until the whole sync finishes.
     */
    fun importSubscribe(context: Context, subscribe: String): Boolean {
        if (!importLock.tryLock()) {
            Log.w("⚠️ 订阅导入已在进行中，跳过本次请求")
            return false
        }
        try {
            val normalizedSubscribe = subscribe.trim()
            Log.i("========== V2Board订阅同步开始 ==========")
            Log.i("原始订阅URL: $normalizedSubscribe")
            Log.i("URL长度: ${normalizedSubscribe.length} 字符")
            
            if (normalizedSubscribe.isEmpty()) {
                Log.w("订阅URL为空，跳过同步")
                return false
            }

            // If extraction finds nothing, the whole trimmed input is still tried as a single URL.
            val subscribeUrls = extractSubscribeUrls(normalizedSubscribe).ifEmpty {
                if (isValidSubscribeUrl(normalizedSubscribe)) listOf(normalizedSubscribe) else emptyList()
            }
            if (subscribeUrls.isEmpty()) {
                Log.w("未解析到有效的订阅URL，跳过同步")
                return false
            }

            Log.i("========== URL解析结果 ==========")
            Log.i("解析出 ${subscribeUrls.size} 个订阅URL:")
            subscribeUrls.forEachIndexed { index, url ->
                Log.i("  [$index] $url")
            }
            Log.i("====================================")

            val result = runBlocking {
                importSubscribeSyncResult(context, subscribeUrls, normalizedSubscribe)
            }

            Log.i("订阅同步完成: 新建=${result.createdCount}, 更新=0, 删除=${result.deletedCount}")
            Log.i("当前订阅数量: ${result.orderedUuids.size}")
            // A partly failed sync still counts as success; only the all-failed result returns
            // false.
            return !result.allFailed

        } catch (e: Exception) {
            Log.e("V2Board订阅同步异常: ${e.message}", e)
            e.printStackTrace()
            return false
        } finally {
            // Unlocking here is correct because every path into this try comes after tryLock
            // succeeded; the busy case returns before the try.
            importLock.unlock()
        }
    }

    fun extractSubscribeUrls(subscribe: String): List<String> {
        val normalized = subscribe.trim()
        val urls = mutableListOf<String>()
        Log.d("extractSubscribeUrls - 原始输入: $normalized")
        Log.d("extractSubscribeUrls - 输入长度: ${normalized.length}")

        // 1. 尝试 JSON 数组
        val jsonArray = runCatching { JSONArray(normalized) }.getOrNull()
        if (jsonArray != null) {
            Log.d("extractSubscribeUrls - 检测到JSON数组格式, 长度: ${jsonArray.length()}")
            for (i in 0 until jsonArray.length()) {
                // Empty values are skipped, so missing array entries add nothing.
                val value = jsonArray.optString(i)?.trim()
                if (!value.isNullOrEmpty()) {
                    urls.add(value)
                    Log.d("extractSubscribeUrls - JSON[$i]: $value")
                }
            }
            Log.i("extractSubscribeUrls - JSON数组解析完成, 共 ${urls.size} 个URL")
            // Returns inside the JSON branch, so a parsed array with no valid URL gives an empty
            // list and the regex and split steps never run.
            return urls
                .map { it.trim().trim('"', '\'') }
                .filter { it.isNotEmpty() && isValidSubscribeUrl(it) }
                .distinct()
        }

        // 2. 正则表达式匹配
        if (urls.isEmpty()) {
            Log.d("extractSubscribeUrls - 尝试正则匹配...")
            val matcher = URL_PATTERN.matcher(normalized)
            while (matcher.find()) {
                val url = matcher.group()
                urls.add(url)
                Log.d("extractSubscribeUrls - 正则匹配: $url")
            }
            Log.i("extractSubscribeUrls - 正则匹配完成, 共 ${urls.size} 个URL")
        }

        // 3. 分隔符分割
        if (urls.isEmpty()) {
            Log.d("extractSubscribeUrls - 尝试分隔符分割...")
            // Split candidates still pass through the same validity filter below, so text without
            // an http or https URL ends as an empty list.
            val splitUrls = normalized
                .split(Regex("[\\s,#\n\r]+"))
                .map { it.trim().trim('"', '\'') }
                .filter { it.isNotEmpty() }
            splitUrls.forEach { url ->
                urls.add(url)
                Log.d("extractSubscribeUrls - 分隔符分割: $url")
            }
            Log.i("extractSubscribeUrls - 分隔符分割完成, 共 ${urls.size} 个候选URL")
        }

        val result = urls
            .map { it.trim().trim('"', '\'') }
            .filter {
                val valid = it.isNotEmpty() && isValidSubscribeUrl(it)
                if (!valid) Log.w("extractSubscribeUrls - 过滤无效URL: $it")
                valid
            }
            .distinct()
        
        Log.i("extractSubscribeUrls - 最终结果: ${result.size} 个有效URL")
        return result
    }

    /**
     * Needs a scheme of exactly "http" or "https" and a non-null host; "example.com/sub" has no
     * scheme and fails. Any parse exception also gives false.
     */
    fun isValidSubscribeUrl(url: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            uri.scheme in listOf("http", "https") && uri.host != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Order of precedence is: customName, then the "name" query parameter or last path segment of
     * url, then the same two from subscribeUrl, then the fixed default. With total 3, index 0 and
     * base "sub", the result is "sub 1/3"; a single URL keeps the bare base.
     */
    fun resolveSubscriptionName(
        index: Int,
        total: Int,
        customName: String?,
        url: String,
        subscribeUrl: String
    ): String {
        val base = customName ?: try {
            val uri = Uri.parse(url)
            uri.getQueryParameter("name") ?: uri.lastPathSegment
        } catch (e: Exception) {
            null
        } ?: try {
            val uri = Uri.parse(subscribeUrl)
            uri.getQueryParameter("name") ?: uri.lastPathSegment
        } catch (e: Exception) {
            null
        } ?: "V2Board订阅"
        return if (total > 1) "$base ${index + 1}/$total" else base
    }

    /**
     * Gives null for null or blank input, a missing or blank token parameter, or a parse failure.
     */
    fun extractToken(url: String?): String? {
        if (url.isNullOrBlank()) return null
        val token = runCatching {
            Uri.parse(url).getQueryParameter("token")
        }.getOrNull()
        return token?.takeIf { it.isNotBlank() }
    }

    /**
     * Deletes old profiles only after at least one URL has imported, so a sync that cannot
     * download anything leaves the profile list untouched.
     */
    suspend fun syncSubscriptionProfiles(
        manager: IProfileManager,
        subscriptionUrls: List<String>,
        subscriptionName: String?,
        subscribeUrl: String,
        storedUuids: Set<String>,
        currentToken: String?
    ): SubscriptionSyncResult {
        // 第一阶段：验证所有订阅 URL 是否可访问
        // 以“首次下载”作为验证
        val importResults = subscriptionUrls.mapIndexed { index, rawUrl ->
            val url = rawUrl.trim()
            val name = resolveSubscriptionName(index, subscriptionUrls.size, subscriptionName, url, subscribeUrl)
            var createdUuid: UUID? = null
            try {
                Log.i("订阅验证(${index + 1}/${subscriptionUrls.size}): $url -> 尝试下载...")
                val uuid = manager.create(Profile.Type.Url, name, url)
                createdUuid = uuid
                // The last argument is 60*12*60*1000 = 43,200,000 ms, which is 12 hours.
                manager.patch(uuid, name, url, 60 * 12 * 60 * 1000L)
                // An exception from create, patch or commit marks this URL as failed.
                manager.commit(uuid)
                Log.i("订阅验证(${index + 1}/${subscriptionUrls.size}): $url -> ✓ 成功")
                ImportAttempt(url = url, name = name, uuid = uuid, success = true)
            } catch (e: Exception) {
                Log.w("订阅验证(${index + 1}/${subscriptionUrls.size}): $url -> ✗ 失败: ${e.message}")
                // Removes the half-made profile so a failed attempt leaves nothing behind; errors
                // from that delete are ignored.
                createdUuid?.let { created -> runCatching { manager.delete(created) } }
                ImportAttempt(url = url, name = name, uuid = null, success = false, errorMessage = e.message)
            }
        }

        val successResults = importResults.filter { it.success }
        val failedResults = importResults.filter { !it.success }
        
        // 第二阶段：如果所有订阅都失败，保留现有配置不变
        if (successResults.isEmpty()) {
            Log.w("⚠️ 所有订阅导入失败 (${failedResults.size}/${subscriptionUrls.size})")
            Log.w("保留所有现有配置不变")
            // Returns the stored UUIDs unchanged with zero counts, and allFailed tells the caller
            // not to overwrite its saved record.
            return SubscriptionSyncResult(storedUuids.toList(), 0, 0, allFailed = true)
        }

        Log.i("导入结果: 成功=${successResults.size}, 失败=${failedResults.size}")
        val successUuids = successResults.mapNotNull { it.uuid }.toSet()
        val deletedUuids = mutableSetOf<UUID>()
        var deletedCount = 0
        // Existing profiles whose source matches a URL that failed this time are protected below,
        // so a passing download error does not drop the old working copy.
        val failedUrls = failedResults.map { it.url }.toSet()
        val keptUuids = mutableListOf<String>()

        // 第三阶段：清理逻辑 (激进模式)
        
        // 1. 提取所有可能的 Host (无论是 URL 还是 Path 提取的)
        val allHosts = mutableSetOf<String>()
        (listOf(subscribeUrl) + subscriptionUrls).forEach { url ->
            val host = runCatching { Uri.parse(url).host }.getOrNull()
            // Hosts are lowercased so the comparison with old profile sources ignores case.
            if (host != null) allHosts.add(host.lowercase())
            
            // 额外检查：如果是 android/http:/domain 这种特殊结构
            val path = runCatching { Uri.parse(url).path }.getOrNull() ?: ""
            if (path.contains("://")) {
                 val embeddedHost = runCatching { Uri.parse(path.trimStart('/').split("?")[0]).host }.getOrNull()
                 if (embeddedHost != null) allHosts.add(embeddedHost.lowercase())
            }
             // 额外检查：Path 开头的疑似域名 (e.g. /domain.com/client)
             val pathSegments = path.trimStart('/').split("/")
             if (pathSegments.isNotEmpty() && pathSegments[0].contains(".") && !pathSegments[0].contains("=")) {
                 allHosts.add(pathSegments[0].lowercase())
             }
        }
        
        // 2. 提取所有可能的 Token
        val allTokens = mutableSetOf<String>()
        // Tokens come from the saved token, each subscription URL and the raw subscribe input.
        currentToken?.let { allTokens.add(it) }
        subscriptionUrls.forEach { url -> extractToken(url)?.let { allTokens.add(it) } }
        extractToken(subscribeUrl)?.let { allTokens.add(it) }

        Log.i("删除策略(激进) - 所有可能的Hosts: $allHosts")
        Log.i("删除策略(激进) - 检查的Tokens数量: ${allTokens.size}")
        Log.i("删除策略(激进) - storedUuids数量: ${storedUuids.size}")

        // 待检查的现有配置：URL 类型、不是本次成功下载的、且不属于本次失败的订阅URL，查询失败时视为空
        val candidates = runCatching { manager.queryAll() }.getOrDefault(emptyList())
            .filter { it.type == Profile.Type.Url }
            .filter { it.uuid !in successUuids }
            .filter { it.source.trim() !in failedUrls }
        // When queryAll fails, candidates is empty, so strategies 2 to 4 delete nothing while
        // strategy 1 still runs.
        Log.i("删除策略(激进) - 待检查的现有配置数量: ${candidates.size}")
        
        // 策略1: 删除 storedUuids 里存在的
        storedUuids.forEach { storedUuid ->
            val uuid = runCatching { UUID.fromString(storedUuid) }.getOrNull() ?: return@forEach
            // Handles stored UUIDs this run did not create; unparsable entries are skipped.
            if (uuid !in successUuids && uuid !in deletedUuids) {
                runCatching {
                    // A stored UUID with no profile left is neither deleted nor kept, so it drops
                    // out of the returned record.
                    val toDelete = manager.queryByUUID(uuid) ?: return@runCatching
                    // Keeping it here carries it into the returned UUID list, so the next sync
                    // still tracks it.
                    if (toDelete.source.trim() in failedUrls) {
                        keptUuids.add(uuid.toString())
                        return@runCatching
                    }
                    Log.i("删除旧配置(已记录): ${toDelete.uuid} (${toDelete.source})")
                    manager.delete(uuid)
                    deletedUuids.add(uuid)
                    deletedCount++
                }
            }
        }

        // 策略2: 清理所有看起来像订阅的配置 (包含订阅路径或 token 参数)
        candidates
            .filter { it.uuid !in deletedUuids }
            .forEach { old -> 
                 // 1. 检查是否包含订阅路径特征
                 val source = old.source.lowercase()
                 // The source is lowercased first, so "TOKEN=" in an old source also matches.
                 val isSubscribeLike = source.contains("/client/subscribe") || 
                                       source.contains("/api/v1/client/subscribe") || 
                                       source.contains("token=")
                 
                 if (isSubscribeLike) {
                     Log.i("删除旧配置(激进-订阅路径): ${old.uuid} (${old.source})")
                     runCatching { manager.delete(old.uuid) }
                     // The UUID is marked deleted whether or not delete succeeded, so later
                     // strategies skip it and the count still rises.
                     deletedUuids.add(old.uuid)
                     deletedCount++
                 }
            }


        // 策略3: 删除同 Host 的旧配置
        candidates
            .filter { it.uuid !in deletedUuids }
            .forEach { old ->
                val oldHost = runCatching { Uri.parse(old.source) }.getOrNull()?.host?.lowercase()
                // Any remaining URL profile whose host is in allHosts is removed, even one that is
                // not a subscribe path.
                if (oldHost != null && oldHost in allHosts) {
                    Log.i("删除旧配置(相关Host): ${old.uuid} (${old.source})")
                    runCatching { manager.delete(old.uuid) }
                    deletedUuids.add(old.uuid)
                    deletedCount++
                }
            }

        // 策略4: 删除具有相同 Token 的旧配置
        if (allTokens.isNotEmpty()) {
            candidates
                .filter { it.uuid !in deletedUuids }
                .forEach { old ->
                    val oldToken = extractToken(old.source)
                    // Tokens must match exactly; case is not folded here.
                    if (oldToken != null && oldToken in allTokens) {
                         Log.i("删除旧配置(同Token): ${old.uuid} (${old.source})")
                         runCatching { manager.delete(old.uuid) }
                         deletedUuids.add(old.uuid)
                         deletedCount++
                    }
                }
        }
        
        Log.i("删除策略(激进) - 共删除 $deletedCount 个旧配置")

        // Keeps the input URL order, so the first URL that imported becomes the active profile.
        val successOrdered = successResults.mapNotNull { it.uuid?.toString() }
        // Failure to look up or activate the profile is swallowed and does not change the result.
        runCatching {
            successOrdered.firstOrNull()
                ?.let { first -> runCatching { UUID.fromString(first) }.getOrNull() }
                ?.let { target -> manager.queryByUUID(target) }
                ?.let { manager.setActive(it) }
        }
        // Order is the new profiles first, then the kept stored UUIDs whose URLs failed this time.
        return SubscriptionSyncResult(successOrdered + keptUuids, successResults.size, deletedCount)
    }

    /**
     * One per subscription URL; uuid is set only when success is true.
     */
    data class ImportAttempt(
        val url: String,
        val name: String,
        val uuid: UUID?,
        val success: Boolean,
        val errorMessage: String? = null
    )

    /**
     * allFailed is true only on the all-failed path, where orderedUuids is the stored set
     * unchanged.
     */
    data class SubscriptionSyncResult(
        val orderedUuids: List<String>,
        val createdCount: Int,
        val deletedCount: Int,
        val allFailed: Boolean = false
    )

    // Syncs the profiles through the profile service and remembers the UUIDs it imported, so the
    // next sync and logout know which profiles are the panel's. An all-failed sync changes nothing.
    suspend fun importSubscribeSyncResult(
        context: Context,
        subscribeUrls: List<String>,
        subscribeUrl: String
    ): SubscriptionSyncResult {
        val prefs = V2BoardPreferences(context)
        /**
         * first() takes the current stored value once instead of collecting the flow.
         */
        val storedUuids = prefs.importedProfileUuids.first()
        val currentToken = prefs.token.first()
        val result = withProfile {
            syncSubscriptionProfiles(this, subscribeUrls, null, subscribeUrl, storedUuids, currentToken)
        }
        if (!result.allFailed) {
            // Saving only after a partial or full success keeps the old record when nothing could
            // be downloaded.
            prefs.setImportedProfileUuids(result.orderedUuids.toSet())
        }
        return result
    }

    // The UUIDs of the profiles imported from the panel; unreadable entries are skipped.
    suspend fun uuidsToDelete(prefs: V2BoardPreferences): List<UUID> =
        prefs.importedProfileUuids.first().mapNotNull { runCatching { UUID.fromString(it) }.getOrNull() }

    // Deletes the given profiles, counting each one deleted, then forgets the stored UUIDs.
    suspend fun removeImportedSubscribes(prefs: V2BoardPreferences, uuids: List<UUID>, deletedCount: Ref.IntRef) {
        // Each delete runs on its own, so one failure does not stop the rest; failures are logged
        // and not counted.
        withProfile {
            uuids.forEach { uuid ->
                runCatching { delete(uuid) }
                    .onSuccess { deletedCount.element++ }
                    .onFailure { Log.w("删除V2Board订阅配置失败: $uuid ${it.message}") }
            }
        }
        // The record is cleared even when some deletions failed, so those profiles are no longer
        // tracked.
        prefs.clearImportedProfileUuids()
    }
}

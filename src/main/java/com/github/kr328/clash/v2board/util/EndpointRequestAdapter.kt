/*
 * Rewrites an outgoing API request for the chosen endpoint, and holds no state. adapt picks a
 * branch from info.mode and returns the new URL with headers. The NORMAL branch only moves the
 * path under the endpoint's base path. The MIDDLEWARE branch uses normalizePath, generateIv and
 * encryptPath to turn the path and query into a single encrypted path segment.
 */
package com.github.kr328.clash.v2board.util

import android.util.Base64
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 端点请求适配工具：
 * - 普通模式：拼接 endpoint 基础路径
 * - 中间件模式：AES 加密请求路径，IV 通过 X-IV 请求头传递
 */
internal object EndpointRequestAdapter {
    data class AdaptedRequest(
        val url: HttpUrl,
        val headers: Headers,
    )

    /**
     * 适配请求：
     * - 普通模式：拼接 endpoint 基础路径
     * - 中间件模式：把去掉 API 前缀的路径加密后作为新路径
     */
    fun adapt(
        info: EndpointManager.EndpointInfo,
        originalUrl: HttpUrl,
        originalHeaders: Headers,
    ): AdaptedRequest {
        return when (info.mode) {
            EndpointManager.EndpointMode.NORMAL -> {
                val endpointUrl = info.url.toHttpUrlOrNull()
                    ?: error("无效的 endpoint: ${info.url}")

                val originalPath = originalUrl.encodedPath
                val basePath = endpointUrl.encodedPath.trimEnd('/')
                val targetPath = if (basePath.isNotEmpty() && basePath != "/") {
                    basePath + originalPath
                } else {
                    originalPath
                }

                val newUrl = endpointUrl.newBuilder()
                    .encodedPath(targetPath)
                    .encodedQuery(originalUrl.encodedQuery)
                    .build()

                AdaptedRequest(newUrl, originalHeaders)
            }

            EndpointManager.EndpointMode.MIDDLEWARE -> {
                val middleware = checkNotNull(info.middleware) {
                    "中间件模式缺少密钥配置"
                }

                val endpointUrl = info.url.toHttpUrlOrNull()
                    ?: error("无效的 endpoint: ${info.url}")

                val encodedPath = originalUrl.encodedPath.let { normalizePath(it) }
                var v2boardPath = encodedPath
                // 去掉第一个匹配的 /api/v1、/api/v2 前缀
                for (prefix in API_PREFIX_CANDIDATES) {
                    // A path equal to a prefix maps to the root. Otherwise only a prefix followed
                    // by a slash counts, so /api/v10 is left alone, while /api/v1/user/info
                    // becomes /user/info.
                    if (v2boardPath == prefix) {
                        v2boardPath = "/"
                        break
                    }
                    if (v2boardPath.startsWith("$prefix/")) {
                        v2boardPath = normalizePath(v2boardPath.removePrefix(prefix))
                        break
                    }
                }
                val originalQuery = originalUrl.encodedQuery
                val pathToEncrypt = if (originalQuery.isNullOrEmpty()) {
                    normalizePath(v2boardPath)
                } else {
                    "${normalizePath(v2boardPath)}?$originalQuery"
                }

                val key = middleware.aesKey?.trim()
                require(!key.isNullOrEmpty()) { "中间件模式需要配置 AES 密钥" }
                // The key's UTF-8 bytes become the AES key, so 16, 24 or 32 one-byte characters
                // give a 128-, 192- or 256-bit key.
                require(key.length == 16 || key.length == 24 || key.length == 32) {
                    "中间件 AES 密钥需为16/24/32长度字符串"
                }

                // A zero or negative configured length falls back to 16, and any other value is
                // rejected, matching the 16-byte CBC IV.
                val ivLengthValue = middleware.ivLength.takeIf { it > 0 } ?: 16
                require(ivLengthValue == 16) { "中间件 IV 长度必须为16" }
                val iv = generateIv(ivLengthValue, middleware.ivFormat)
                val encrypted = encryptPath(pathToEncrypt, key, iv)
                // The ciphertext becomes the whole path, and the query is cleared because it
                // already travels inside the encrypted text.
                val newUrl = endpointUrl.newBuilder()
                    .encodedPath("/${encrypted}")
                    .encodedQuery(null)
                    .build()

                // The same IV string passed to encryptPath goes out in X-IV, replacing any
                // existing value, so the receiver can decrypt.
                val headers = originalHeaders.newBuilder()
                    .set("X-IV", iv)
                    .build()

                AdaptedRequest(newUrl, headers)
            }

            else -> error("未知的 endpoint 模式: ${info.mode}")
        }
    }

    val API_PREFIX_CANDIDATES = listOf("/api/v1", "/api/v2")

    /**
     * Ensures a leading slash: an empty path becomes / and user becomes /user.
     */
    fun normalizePath(path: String): String =
        when {
            path.isEmpty() -> "/"
            path.startsWith("/") -> path
            else -> "/$path"
        }

    private fun encryptPath(path: String, key: String, iv: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val keySpec = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
        val ivSpec = IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8))
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        val encrypted = cipher.doFinal(path.toByteArray(StandardCharsets.UTF_8))
        // The ciphertext is Base64-encoded twice, then + and / become - and _ so the text fits in
        // a URL path. The = padding is kept.
        val base64Once = Base64.encodeToString(encrypted, Base64.NO_WRAP)
        val base64Twice = Base64.encodeToString(
            base64Once.toByteArray(StandardCharsets.UTF_8),
            Base64.NO_WRAP,
        )
        return base64Twice.replace("+", "-").replace("/", "_")
    }

    private fun generateIv(length: Int, format: String?): String {
        // The format is lowercased with Locale.ROOT, so BASE64 also matches. Null or any other
        // format gives lowercase hex. Each character is one UTF-8 byte, so 16 characters make a
        // 16-byte IV.
        val target = if (length <= 0) 16 else length
        val rand = SecureRandom()
        return when (format?.lowercase(Locale.ROOT)) {
            "base64" -> {
            val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
            val sb = StringBuilder(target)
            repeat(target) { sb.append(chars[rand.nextInt(chars.length)]) }
            sb.toString()
        }

            else -> {
            val hexChars = "0123456789abcdef"
            val sb = StringBuilder(target)
            repeat(target) { sb.append(hexChars[rand.nextInt(hexChars.length)]) }
            sb.toString()
        }
        }
    }
}

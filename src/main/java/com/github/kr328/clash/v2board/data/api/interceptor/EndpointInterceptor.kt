/*
 * Sends each request to the current endpoint first, then to endpoints outside the unhealthy set,
 * rewriting the URL and headers for each one. The first candidate that returns a response is
 * marked active. A network failure marks that candidate unhealthy and moves on, while ApiException
 * or cancellation ends the loop.
 */
package com.github.kr328.clash.v2board.data.api.interceptor

import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.util.EndpointManager
import com.github.kr328.clash.v2board.util.EndpointRequestAdapter
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 在请求前尝试动态候选 endpoint，每次请求之前都会经过 Active endpoint（优先），失败时切换下一条。
 */
class EndpointInterceptor(
    val endpointManager: EndpointManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val candidates = endpointManager.endpoints.toList()
        // With no configured endpoints, the request goes out unchanged.
        if (candidates.isEmpty()) {
            return chain.proceed(chain.request())
        }

        // 获取当前活跃的 endpoint
        val activeEndpoint = runBlocking {
            endpointManager.getCurrentEndpointOrFirst()
        }

        // 排除 active endpoint，只测试其它可用的
        val otherEndpoints = candidates.filterNot { endpoint ->
            endpoint.url == activeEndpoint.url
        }
        // This filter, read under healthLock, decides which endpoints get tried; skippedEndpoints
        // below only feeds the log.
        val availableEndpoints = otherEndpoints.filter { endpoint ->
            // 只考虑最近一次主动健康检查中标记为可用的 endpoint
            val unhealthy = synchronized(endpointManager.healthLock) {
                endpointManager.unhealthyEndpoints.contains(endpoint.url)
            }
            !unhealthy
        }
        val skippedEndpoints = otherEndpoints.filter { endpoint ->
            !endpointManager.isEndpointHealthy(endpoint)
        }

        // The active endpoint always goes first, even if it is marked unhealthy. For example,
        // active A with healthy B and unhealthy C gives the order A, B.
        val prioritizedEndpoints = buildList {
            add(activeEndpoint)
            addAll(availableEndpoints)
        }

        if (skippedEndpoints.isNotEmpty()) {
            Log.i(
                "以下 endpoint 在最近一次健康检查中被标记为不可用，已跳过: " +
                    skippedEndpoints.joinToString(", ", "[", "]") { it.url }
            )
        }

        val originalRequest = chain.request()
        var lastException: IOException? = null

        prioritizedEndpoints.forEach { candidate ->
            val adaptedRequest = EndpointRequestAdapter.adapt(candidate, originalRequest.url, originalRequest.headers)
            val newRequest = originalRequest.newBuilder()
                .url(adaptedRequest.url)
                .headers(adaptedRequest.headers.newBuilder().build())
                .build()

            try {
                // Any HTTP status counts as success here; only an IOException triggers failover.
                val response = chain.proceed(newRequest)
                runBlocking {
                    endpointManager.markActive(candidate)
                }
                // This return leaves intercept itself, so no later candidates are tried.
                return response
            } catch (e: IOException) {
                lastException = e
                val candidateUrl = candidate.url
                if (e is ApiException) {
                    Log.w("与 endpoint $candidateUrl 交互返回业务错误: ${e.message ?: e.javaClass.simpleName}")
                    // 业务错误不应触发端点切换，直接将异常抛出让上层正常处理
                    throw e
                }
                // A canceled call is rethrown rather than retried on another endpoint.
                if (chain.call().isCanceled()) {
                    throw e
                }
                val errorMessage = e.message ?: e.javaClass.simpleName
                Log.w("与 endpoint $candidateUrl 交互失败: $errorMessage，尝试下一个")
                endpointManager.updateHealthStatus(candidate, false)
            }
        }

        // Reached only when every candidate failed; the last network error is rethrown.
        throw lastException ?: IOException("所有 endpoint 均不可用")
    }
}

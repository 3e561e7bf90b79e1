/*
 * Fetches the subscription from the repository and hands its URL to Clash for import, reporting
 * success or a described failure as a Result.
 */
package com.github.kr328.clash.v2board.domain.usecase.subscribe

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository
import com.github.kr328.clash.v2board.util.ClashIntegration

class ImportSubscribeUseCase(private val repository: V2BoardRepository, private val context: Context) {
    suspend operator fun invoke(): Result<Unit> {
        // Every failure path, including thrown exceptions other than cancellation, ends as a
        // Result.failure rather than escaping.
        return try {
            val subscribeResult = repository.getSubscribe()
            if (subscribeResult.isFailure) {
                // Keeps the repository's own exception when one is present, else substitutes a
                // generic one.
                return Result.failure(subscribeResult.exceptionOrNull() ?: Exception("获取订阅失败"))
            }

            val subscribe = subscribeResult.getOrNull()
            val url = subscribe?.subscribeUrl
            // A null subscription and a blank URL are both rejected before any import attempt.
            if (url.isNullOrBlank()) {
                return Result.failure(Exception("订阅链接为空"))
            }

            val imported = ClashIntegration.importSubscribe(context, url)
            if (imported) {
                Result.success(Unit)
            } else {
                Result.failure(Exception("导入失败"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The original exception is kept as the cause.
            Result.failure(Exception("导入失败: ${e.message}", e))
        }
    }
}

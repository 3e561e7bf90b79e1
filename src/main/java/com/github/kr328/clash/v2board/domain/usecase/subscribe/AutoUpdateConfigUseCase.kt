/*
 * Re-imports the subscription into Clash only when the server's token differs from the stored one,
 * and saves the new token only after a successful import.
 */
package com.github.kr328.clash.v2board.domain.usecase.subscribe

import android.content.Context

import com.github.kr328.clash.v2board.data.api.model.response.SubscribeInfo
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository
import com.github.kr328.clash.v2board.util.ClashIntegration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class AutoUpdateConfigUseCase(
    private val repository: V2BoardRepository,
    private val context: Context
) {
    /**
     * Runs on the IO dispatcher and returns true only when an import happened and the new token
     * was saved.
     */
    suspend operator fun invoke(subscribeInfo: SubscribeInfo): Boolean = withContext(Dispatchers.IO) {
        val oldToken = repository.token.first()
        
        // First run: remember the token without re-importing
        if (oldToken.isNullOrBlank()) {
            repository.updateStoredToken(subscribeInfo.token)
            return@withContext false
        }
        
        // A matching token means the config is already current, so no import is attempted.
        if (oldToken == subscribeInfo.token) {
            return@withContext false
        }
        
        val imported = ClashIntegration.importSubscribe(context, subscribeInfo.subscribeUrl)
        // On a failed import the old token stays stored, so the next call with the same new token
        // tries the import again.
        if (imported) {
            repository.updateStoredToken(subscribeInfo.token)
            return@withContext true
        }
        
        false
    }
}

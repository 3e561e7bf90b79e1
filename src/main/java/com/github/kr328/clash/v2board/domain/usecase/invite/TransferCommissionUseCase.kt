/*
 * Converts commission to balance through the repository after rejecting non-positive amounts.
 */
package com.github.kr328.clash.v2board.domain.usecase.invite

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

/**
 * Transfer commission to balance use case
 * 佣金转余额用例
 */
class TransferCommissionUseCase(
    private val repository: V2BoardRepository
) {
    /**
     * Zero or negative amounts fail without a repository call; any positive amount is sent
     * unchanged.
     */
    suspend operator fun invoke(transferAmount: Int): Result<String?> {
        // 验证转换金额
        if (transferAmount <= 0) {
            return Result.failure(Exception("无效的转换金额"))
        }
        
        return repository.transferCommission(transferAmount)
    }
}

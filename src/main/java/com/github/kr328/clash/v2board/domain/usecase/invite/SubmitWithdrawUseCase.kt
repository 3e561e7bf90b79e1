/*
 * Checks that a withdrawal method and account were given, then submits a withdrawal ticket through
 * the repository.
 */
package com.github.kr328.clash.v2board.domain.usecase.invite

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

/**
 * Submit withdraw use case
 * 提交提现用例
 */
class SubmitWithdrawUseCase(
    private val repository: V2BoardRepository
) {
    /**
     * Blank input fails locally before any repository call; the method is checked first, so when
     * both are blank only the method error is reported.
     */
    suspend operator fun invoke(withdrawMethod: String, withdrawAccount: String): Result<String?> {
        // 验证提现方式
        if (withdrawMethod.isBlank()) {
            return Result.failure(Exception("请选择提现方式"))
        }
        
        // 验证提现账号
        if (withdrawAccount.isBlank()) {
            return Result.failure(Exception("请输入提现账号"))
        }
        
        return repository.submitWithdrawTicket(
            withdrawMethod = withdrawMethod,
            withdrawAccount = withdrawAccount
        )
    }
}

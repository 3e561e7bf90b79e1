/*
 * Checks an email address before asking the repository to send a verification code. type is passed
 * through unchecked.
 */
package com.github.kr328.clash.v2board.domain.usecase.auth

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class SendEmailVerifyUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(type: Int, email: String): Result<Unit> {
        if (email.isBlank()) return Result.failure(Exception("邮箱不能为空"))
        // Needs both '@' and '.' in any order, so "a.b@c" passes.
        if (!email.contains("@") || !email.contains(".")) return Result.failure(Exception("邮箱格式不正确"))
        return repository.sendEmailVerify(type, email)
    }
}

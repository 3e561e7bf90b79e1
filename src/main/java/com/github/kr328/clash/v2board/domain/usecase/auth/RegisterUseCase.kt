/*
 * Validates registration input, then delegates to the repository. Each failed check returns a
 * failure Result at once.
 */
package com.github.kr328.clash.v2board.domain.usecase.auth

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class RegisterUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(
        email: String,
        password: String,
        verifyCode: String,
        inviteCode: String,
        verifyCodeRequired: Boolean
    ): Result<LoginData> {
        if (email.isBlank()) return Result.failure(Exception("邮箱不能为空"))
        if (password.isBlank()) return Result.failure(Exception("密码不能为空"))
        if (password.length < 6) return Result.failure(Exception("密码长度至少6位"))
        // The verify code is checked only when verifyCodeRequired is true. Otherwise a blank code
        // is forwarded as is.
        if (verifyCodeRequired && verifyCode.isBlank()) return Result.failure(Exception("验证码不能为空"))
        // inviteCode is never checked, so a blank one is forwarded unchanged.
        return repository.register(email, password, verifyCode, inviteCode)
    }
}

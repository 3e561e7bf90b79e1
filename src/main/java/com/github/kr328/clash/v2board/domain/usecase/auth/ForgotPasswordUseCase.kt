/*
 * Checks a password-reset request locally, then hands it to the repository. The first failed check
 * returns a failure Result, and the repository is not called.
 */
package com.github.kr328.clash.v2board.domain.usecase.auth

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class ForgotPasswordUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(email: String, password: String, verifyCode: String): Result<Unit> {
        if (email.isBlank()) return Result.failure(Exception("邮箱不能为空"))
        if (password.isBlank()) return Result.failure(Exception("新密码不能为空"))
        // A non-blank password shorter than six characters, such as "abc12", fails here.
        if (password.length < 6) return Result.failure(Exception("密码长度至少6位"))
        if (verifyCode.isBlank()) return Result.failure(Exception("验证码不能为空"))
        return repository.forgotPassword(email, password, verifyCode)
    }
}

/*
 * Validates login input in a fixed order and returns the first failed check as a failure Result.
 * The repository's login is called only when every check passes.
 */
package com.github.kr328.clash.v2board.domain.usecase.auth

import com.github.kr328.clash.v2board.data.repository.V2BoardRepository

class LoginUseCase(private val repository: V2BoardRepository) {
    suspend operator fun invoke(email: String, password: String): Result<LoginData> {
        if (email.isBlank()) return Result.failure(Exception("邮箱不能为空"))
        // Only looks for an '@' anywhere in the string, so "a@" passes.
        if (!email.contains("@")) return Result.failure(Exception("邮箱格式错误"))
        if (password.isBlank()) return Result.failure(Exception("密码不能为空"))
        if (password.length < 6) return Result.failure(Exception("密码至少6位"))

        return repository.login(email, password)
    }
}

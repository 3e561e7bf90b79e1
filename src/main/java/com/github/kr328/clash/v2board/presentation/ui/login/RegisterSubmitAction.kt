/*
 * Validates and submits the register form when invoked, reading the shared field states at the
 * moment of the press. Empty checks run in this order: email, password, then the verification
 * code, which is checked only when verification is required. The first failure is written to the
 * view model's register state as a localized error. After those checks the view model's whitelist
 * check runs, and registration starts only if it returns null.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.runtime.MutableState
import com.overseaview.meta.R

class RegisterSubmitAction(
    private val viewModel: RegisterViewModel,
    private val isEmailVerifyRequired: Boolean,
    private val email: MutableState<String>,
    private val password: MutableState<String>,
    private val verificationCode: MutableState<String>,
    private val inviteCode: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val inviteCodeInput = inviteCode.value.takeIf { it.isNotBlank() }
        val trimmedEmail = email.value.trim()
        val trimmedPassword = password.value.trim()
        val trimmedCode = verificationCode.value.trim()
        // A blank invite code becomes null here and an empty string at the register call; for
        // example, "  " becomes null and then "". The password is trimmed as well, so surrounding
        // spaces are dropped before register is called.
        val trimmedInviteCode = inviteCodeInput?.trim()?.takeIf { it.isNotBlank() }
        val context = viewModel.context

        when {
            trimmedEmail.isEmpty() ->
                viewModel._registerState.value =
                    RegisterState.Error(context.getString(R.string.v2_error_email_empty))
            trimmedPassword.isEmpty() ->
                viewModel._registerState.value =
                    RegisterState.Error(context.getString(R.string.v2_error_password_empty))
            isEmailVerifyRequired && trimmedCode.isEmpty() ->
                viewModel._registerState.value =
                    RegisterState.Error(context.getString(R.string.v2_error_verify_code_empty))
            else -> {
                val whitelistError = viewModel.validateEmailWhitelist(trimmedEmail)
                if (whitelistError != null) {
                    viewModel._registerState.value = RegisterState.Error(whitelistError)
                } else {
                    // Argument order is code, email, password, invite code, flag. The trimmed code
                    // is passed even when verification is off.
                    viewModel.register(
                        trimmedCode,
                        trimmedEmail,
                        trimmedPassword,
                        trimmedInviteCode ?: "",
                        isEmailVerifyRequired,
                    )
                }
            }
        }
    }
}

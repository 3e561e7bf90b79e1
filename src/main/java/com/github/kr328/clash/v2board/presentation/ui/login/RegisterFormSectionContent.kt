/*
 * Wraps a single RegisterFormSection call in an object that is itself a composable function value.
 * The whole register form, with its field values, callbacks and flags, can then be captured once
 * and handed to code that expects a @Composable () -> Unit. Every constructor value is forwarded
 * unchanged by name, and nothing is derived or validated here.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.runtime.Composable
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing

/**
 * Values are fixed at construction, so showing new field text or flags needs a new instance. Edits
 * flow back to the owner only through the change callbacks, and the owner's state then drives the
 * next instance.
 */
class RegisterFormSectionContent(
    private val email: String,
    private val password: String,
    private val confirmPassword: String,
    private val verificationCode: String,
    private val inviteCode: String,
    private val isEmailVerifyRequired: Boolean,
    private val onEmailChange: (String) -> Unit,
    private val onPasswordChange: (String) -> Unit,
    private val onConfirmPasswordChange: (String) -> Unit,
    private val onVerificationCodeChange: (String) -> Unit,
    private val onInviteCodeChange: (String) -> Unit,
    private val onSendCode: () -> Unit,
    private val onRegister: () -> Unit,
    private val isLoading: Boolean,
    private val countdown: Int,
    private val isInviteForce: Boolean,
    private val emailWhitelist: List<String>?,
    private val spacing: ClashSpacing,
    private val passwordsMatch: Boolean,
    private val isTosRequired: Boolean,
    private val tosUrl: String,
    private val hasAgreedTos: Boolean,
    private val onTosCheckedChange: (Boolean) -> Unit,
    private val sendCodeSuccess: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // emailWhitelist stays nullable here, and the null case is left to RegisterFormSection.
        RegisterFormSection(
            email = email,
            password = password,
            confirmPassword = confirmPassword,
            verificationCode = verificationCode,
            inviteCode = inviteCode,
            isEmailVerifyRequired = isEmailVerifyRequired,
            onEmailChange = onEmailChange,
            onPasswordChange = onPasswordChange,
            onConfirmPasswordChange = onConfirmPasswordChange,
            onVerificationCodeChange = onVerificationCodeChange,
            onInviteCodeChange = onInviteCodeChange,
            onSendCode = onSendCode,
            onRegister = onRegister,
            isLoading = isLoading,
            countdown = countdown,
            isInviteForce = isInviteForce,
            emailWhitelist = emailWhitelist,
            spacing = spacing,
            passwordsMatch = passwordsMatch,
            isTosRequired = isTosRequired,
            tosUrl = tosUrl,
            hasAgreedTos = hasAgreedTos,
            onTosCheckedChange = onTosCheckedChange,
            sendCodeSuccess = sendCodeSuccess,
        )
    }
}

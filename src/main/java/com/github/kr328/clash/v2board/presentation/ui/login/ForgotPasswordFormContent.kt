/*
 * Wraps every input of the forgot-password form, its four field values, change callbacks, send and
 * reset actions, loading flag, countdown, spacing and password-match flag, so the form can be kept
 * as one object and drawn later by calling it.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.runtime.Composable
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing

internal class ForgotPasswordFormContent(
    private val email: String,
    private val newPassword: String,
    private val confirmPassword: String,
    private val verificationCode: String,
    private val onEmailChange: (String) -> Unit,
    private val onNewPasswordChange: (String) -> Unit,
    private val onConfirmPasswordChange: (String) -> Unit,
    private val onVerificationCodeChange: (String) -> Unit,
    private val onSendCode: () -> Unit,
    private val onReset: () -> Unit,
    private val isLoading: Boolean,
    private val countdown: Int,
    private val spacing: ClashSpacing,
    private val passwordsMatch: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so they must stay in the same order as the section's
        // parameters; swapping two String or callback entries would still compile but would wire
        // the wrong field.
        ForgotPasswordFormSection(
            email, newPassword, confirmPassword, verificationCode,
            onEmailChange, onNewPasswordChange, onConfirmPasswordChange, onVerificationCodeChange,
            onSendCode, onReset, isLoading, countdown, spacing, passwordsMatch,
        )
    }
}

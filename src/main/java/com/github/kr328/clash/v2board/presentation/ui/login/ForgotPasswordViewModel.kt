/*
 * Runs a password-reset screen's two network steps. sendVerificationCode requests an email code
 * and, on success, starts a 60-second resend cooldown; resetPassword submits the email, new
 * password and code. Each call trims its inputs, runs its use case on the IO dispatcher inside
 * viewModelScope, and publishes Loading and then Success or Error to its own StateFlow. A failure
 * without a message falls back to a string resource.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.kr328.clash.v2board.domain.usecase.auth.ForgotPasswordUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.SendEmailVerifyUseCase
import com.overseaview.meta.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForgotPasswordViewModel(
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    private val sendEmailVerifyUseCase: SendEmailVerifyUseCase,
    private val context: Context
) : ViewModel()
{
    /**
     * Backing flows are internal rather than private, so other code in the module can write them;
     * resetState and sendCodeState expose read-only views.
     */
    internal val _resetState = MutableStateFlow<ResetPasswordState>(ResetPasswordState.Idle)
    val resetState: StateFlow<ResetPasswordState> = _resetState.asStateFlow()
    internal val _sendCodeState = MutableStateFlow<SendCodeState>(SendCodeState.Idle)
    val sendCodeState: StateFlow<SendCodeState> = _sendCodeState.asStateFlow()
    /**
     * Seconds left in the resend cooldown; 0 when no countdown is running.
     */
    private val _countdown = MutableStateFlow(0)
    val countdown: StateFlow<Int> = _countdown.asStateFlow()
    /**
     * Kept so a repeat send cancels the running loop instead of starting a second loop that also
     * decrements.
     */
    private var countdownJob: Job? = null

    fun resetPassword(email: String, password: String, emailCode: String) {
        val sanitizedEmail = email.trim()
        // The password is trimmed too, so leading or trailing spaces in a new password are dropped
        // before sending.
        val sanitizedPassword = password.trim()
        val sanitizedEmailCode = emailCode.trim()

        viewModelScope.launch {
            _resetState.value = ResetPasswordState.Loading

            val result = withContext(Dispatchers.IO) {
                forgotPasswordUseCase(sanitizedEmail, sanitizedPassword, sanitizedEmailCode)
            }
            result.onSuccess {
                _resetState.value = ResetPasswordState.Success
            }.onFailure { error ->
                val errorMessage = error.message ?: context.getString(R.string.v2_error_reset_password_failed)
                _resetState.value = ResetPasswordState.Error(errorMessage)
            }
        }
    }

    fun sendVerificationCode(email: String) {
        val sanitizedEmail = email.trim()

        viewModelScope.launch {
            _sendCodeState.value = SendCodeState.Loading

            val result = withContext(Dispatchers.IO) {
                sendEmailVerifyUseCase(1, sanitizedEmail)
            }
            result.onSuccess {
                _sendCodeState.value = SendCodeState.Success
                // Only a successful send starts the cooldown; a failed send leaves countdown
                // unchanged.
                startCountdown()
            }.onFailure { error ->
                val errorMessage = error.message ?: context.getString(R.string.v2_error_send_code_failed)
                _sendCodeState.value = SendCodeState.Error(errorMessage)
            }
        }
    }

    // Counts down the resend cooldown once per second, starting at 60.
    private fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            _countdown.value = 60
            // Example: from 60, sixty one-second steps reach 0, about a minute after the send, and
            // then the loop exits.
            while (_countdown.value > 0) {
                delay(1000)
                _countdown.value -= 1
            }
        }
    }
}

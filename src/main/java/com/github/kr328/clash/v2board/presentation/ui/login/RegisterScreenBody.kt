/*
 * Lays out the scrolling registration page: brand header, register form, a loading spinner, an
 * error line and a link back to login. Field text lives in MutableState objects owned by the
 * caller. The form reads their current values, and its change callbacks write them back, which
 * triggers recomposition. Server-driven flags come from guestConfig and outcome flags from
 * sendCodeState and registerState, all read again on each composition. Sending a code goes
 * straight to the view model, while submitting goes through RegisterSubmitAction, which reads the
 * same state objects at the moment of the press.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.data.api.model.response.GuestConfig
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.overseaview.meta.R

/**
 * The MutableState fields are handed by reference both to the form callbacks and to
 * RegisterSubmitAction, so submit sees exactly what the user typed. Plain values such as isLoading
 * and isEmailVerifyRequired are fixed for each instance.
 */
class RegisterScreenBody(
    private val scrollState: ScrollState,
    private val spacing: ClashSpacing,
    private val portalName: String,
    private val isEmailVerifyRequired: Boolean,
    private val viewModel: RegisterViewModel,
    private val isLoading: Boolean,
    private val isTosRequired: Boolean,
    private val tosUrl: String,
    private val hasAgreedTos: MutableState<Boolean>,
    private val email: MutableState<String>,
    private val password: MutableState<String>,
    private val confirmPassword: MutableState<String>,
    private val verificationCode: MutableState<String>,
    private val inviteCode: MutableState<String>,
    private val countdown: State<Int>,
    private val guestConfig: State<GuestConfig?>,
    private val sendCodeState: State<SendCodeState>,
    private val registerState: State<RegisterState>,
    private val onBackToLogin: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only horizontal padding is applied. Vertical gaps come from the spacers placed between
        // sections.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = spacing.md, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val lg = spacing.lg

            Spacer(Modifier.height(lg))

            RegisterBrandSection(portalName = portalName, spacing = spacing)

            Spacer(Modifier.height(spacing.xl))

            // passwordsMatch compares the raw, untrimmed text on each composition, so "abc " and
            // "abc" count as different here even though submit trims both. onSendCode also passes
            // the untrimmed email. isInviteForce is true only when the config is loaded and its
            // flag is exactly 1. While guestConfig is null, isInviteForce is false and the
            // whitelist is null.
            RegisterFormSection(
                email = email.value,
                password = password.value,
                confirmPassword = confirmPassword.value,
                verificationCode = verificationCode.value,
                inviteCode = inviteCode.value,
                isEmailVerifyRequired = isEmailVerifyRequired,
                onEmailChange = { email.value = it },
                onPasswordChange = { password.value = it },
                onConfirmPasswordChange = { confirmPassword.value = it },
                onVerificationCodeChange = { verificationCode.value = it },
                onInviteCodeChange = { inviteCode.value = it },
                onSendCode = { viewModel.sendVerificationCode(email.value) },
                onRegister =
                    RegisterSubmitAction(
                        viewModel,
                        isEmailVerifyRequired,
                        email,
                        password,
                        verificationCode,
                        inviteCode,
                    ),
                isLoading = isLoading,
                countdown = countdown.value,
                isInviteForce = (guestConfig.value?.isInviteForce == 1),
                emailWhitelist = guestConfig.value?.emailWhitelistSuffix,
                spacing = spacing,
                passwordsMatch = password.value == confirmPassword.value,
                isTosRequired = isTosRequired,
                tosUrl = tosUrl,
                hasAgreedTos = hasAgreedTos.value,
                onTosCheckedChange = { hasAgreedTos.value = it },
                sendCodeSuccess = sendCodeState.value is SendCodeState.Success,
            )

            Spacer(Modifier.height(spacing.sm))

            // The spinner fades in and expands while isLoading is true, pushing the items below it
            // down rather than overlaying them.
            androidx.compose.animation.AnimatedVisibility(
                visible = isLoading,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                CircularProgressIndicator(modifier = Modifier.padding(spacing.sm))
            }

            Spacer(Modifier.height(lg))

            // Shown while either the register state or the send-code state holds an error.
            androidx.compose.animation.AnimatedVisibility(
                visible = registerState.value is RegisterState.Error || sendCodeState.value is SendCodeState.Error,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                // The register error takes priority, so if both states are errors only its message
                // shows. The empty-string fallback covers composition during the exit animation,
                // when neither state is an error any longer.
                val errorMessage =
                    (registerState.value as? RegisterState.Error)?.message
                        ?: (sendCodeState.value as? SendCodeState.Error)?.message
                        ?: ""
                Text(
                    text = errorMessage,
                    modifier = Modifier.padding(horizontal = spacing.sm),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // Weighted spacer placed before the login link, so that any spare height goes above
            // the link.
            Spacer(Modifier.weight(1f))

            Row(
                modifier = Modifier.padding(bottom = spacing.md),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.v2_register_has_account),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.width(spacing.xs))
                // Tapping the bold text calls onBackToLogin directly and leaves the form state as
                // it is.
                Text(
                    text = stringResource(R.string.v2_register_login_now),
                    modifier = Modifier.clickable(onClick = onBackToLogin),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                )
            }
        }
    }
}

package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTopBar
import com.overseaview.meta.R

/**
 * Sign-up screen. The guest config decides whether an e-mail code is asked for (is_email_verify),
 * whether the invite code is forced, which e-mail suffixes are allowed and whether terms must be
 * accepted (a non-blank tos_url). After success the screen waits 1.5 s, then onRegisterSuccess runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterScreen(
    portalName: String,
    viewModel: RegisterViewModel,
    onRegisterSuccess: () -> Unit,
    onBackToLogin: () -> Unit,
) {
    val spacing = LocalClashSpacing.current
    val registerState = viewModel.registerState.collectAsState()
    val sendCodeState = viewModel.sendCodeState.collectAsState()
    val countdown = viewModel.countdown.collectAsState()
    val guestConfig = viewModel.guestConfig.collectAsState()
    val email = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val confirmPassword = rememberSaveable { mutableStateOf("") }
    val verificationCode = rememberSaveable { mutableStateOf("") }
    val inviteCode = rememberSaveable { mutableStateOf("") }
    val hasAgreedTos = rememberSaveable { mutableStateOf(false) }
    val visible = remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    val isLoading = registerState.value is RegisterState.Loading || sendCodeState.value is SendCodeState.Loading
    val tosUrl = guestConfig.value?.tosUrl.orEmpty()
    LaunchedEffect(Unit) {
        showRegisterScreen(visible)
        loadGuestConfigIfIdle(viewModel)
    }
    LaunchedEffect(registerState.value) { awaitRegisterSuccess(onRegisterSuccess, viewModel, registerState) }
    Scaffold(topBar = { ClashTopBar(stringResource(R.string.v2_register_title), onNavigateBack = onBackToLogin) }) { padding ->
        RegisterScreenContent(
            visible, scrollState, spacing, portalName, guestConfig.value?.isEmailVerify == 1, viewModel, isLoading,
            tosUrl.isNotBlank(), tosUrl, hasAgreedTos, email, password, confirmPassword, verificationCode, inviteCode,
            countdown, guestConfig, sendCodeState, registerState, onBackToLogin,
        ).invoke(padding)
    }
}

@Composable
fun RegisterBrandSection(portalName: String, spacing: ClashSpacing) =
    BrandHeader(portalName, stringResource(R.string.v2_register_subtitle), spacing)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterFormSection(
    email: String,
    password: String,
    confirmPassword: String,
    verificationCode: String,
    inviteCode: String,
    isEmailVerifyRequired: Boolean,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
    onVerificationCodeChange: (String) -> Unit,
    onInviteCodeChange: (String) -> Unit,
    onSendCode: () -> Unit,
    onRegister: () -> Unit,
    isLoading: Boolean,
    countdown: Int,
    isInviteForce: Boolean,
    emailWhitelist: List<String>?,
    spacing: ClashSpacing,
    passwordsMatch: Boolean,
    isTosRequired: Boolean,
    tosUrl: String,
    hasAgreedTos: Boolean,
    onTosCheckedChange: (Boolean) -> Unit,
    sendCodeSuccess: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(spacing.md)) {
        if (emailWhitelist.isNullOrEmpty()) {
            AuthField(email, onEmailChange, R.string.v2_auth_email, Icons.Filled.Email, !isLoading, keyboardType = KeyboardType.Email)
        } else {
            // With a whitelist the user types the name and picks the suffix from the menu.
            val selectedSuffix = remember(emailWhitelist) {
                mutableStateOf(email.substringAfter("@", "").takeIf { it in emailWhitelist } ?: emailWhitelist.first())
            }
            val expanded = remember { mutableStateOf(false) }
            val username = email.substringBefore("@")
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(spacing.xs)) {
                AuthField(
                    username, { onEmailChange("$it@${selectedSuffix.value}") }, R.string.v2_auth_email, Icons.Filled.Email,
                    !isLoading, Modifier.weight(1f),
                )
                ExposedDropdownMenuBox(
                    expanded = expanded.value,
                    onExpandedChange = { expanded.value = it && !isLoading },
                    modifier = Modifier.weight(1f),
                ) {
                    EmailInputWithWhitelistContent(isLoading, selectedSuffix, expanded, emailWhitelist, onEmailChange, username, spacing)
                        .invoke(this)
                }
            }
        }
        AuthField(password, onPasswordChange, R.string.v2_auth_password, Icons.Filled.Lock, !isLoading, isPassword = true)
        AuthField(
            confirmPassword, onConfirmPasswordChange, R.string.v2_auth_confirm_password, Icons.Filled.Lock, !isLoading,
            isPassword = true,
            isError = !passwordsMatch,
            supportingText = if (passwordsMatch) null else stringResource(R.string.v2_uc_pwd_error_match),
        )
        if (isEmailVerifyRequired) {
            VerifyCodeRow(verificationCode, onVerificationCodeChange, onSendCode, isLoading, countdown, spacing)
            if (sendCodeSuccess) {
                Text(stringResource(R.string.v2_register_code_sent), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
            }
        }
        AuthField(
            inviteCode, onInviteCodeChange,
            if (isInviteForce) R.string.v2_register_invite_code_required else R.string.v2_register_invite_code,
            Icons.Filled.CardGiftcard, !isLoading,
        )
        if (isTosRequired) {
            val uriHandler = LocalUriHandler.current
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = hasAgreedTos, onCheckedChange = onTosCheckedChange, enabled = !isLoading)
                Text(
                    text = stringResource(R.string.v2_register_tos),
                    modifier = Modifier.clickable { uriHandler.openUri(tosUrl) },
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        ClashButton(
            text = stringResource(R.string.v2_register_button),
            onClick = RegisterActionGuard(isTosRequired, hasAgreedTos, onRegister),
            enabled = !isLoading && passwordsMatch && (!isTosRequired || hasAgreedTos),
            isLoading = isLoading,
            fillMaxWidth = true,
        )
    }
}

package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTopBar
import com.overseaview.meta.R

/**
 * Password reset: send a code to the e-mail, then set a new password with it. After a successful
 * reset the banner stays 1.5 s, then onResetSuccess runs (by default the way back to login).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgotPasswordScreen(
    portalName: String,
    viewModel: ForgotPasswordViewModel,
    onBackToLogin: () -> Unit,
    onResetSuccess: () -> Unit = onBackToLogin,
) {
    val spacing = LocalClashSpacing.current
    val resetState = viewModel.resetState.collectAsState()
    val sendCodeState = viewModel.sendCodeState.collectAsState()
    val countdown = viewModel.countdown.collectAsState()
    val email = rememberSaveable { mutableStateOf("") }
    val newPassword = rememberSaveable { mutableStateOf("") }
    val confirmPassword = rememberSaveable { mutableStateOf("") }
    val verificationCode = rememberSaveable { mutableStateOf("") }
    val visible = remember { mutableStateOf(false) }
    val isLoading = resetState.value is ResetPasswordState.Loading || sendCodeState.value is SendCodeState.Loading
    LaunchedEffect(Unit) { showFormVisible(visible) }
    LaunchedEffect(resetState.value) { resetSuccessEffect(viewModel, onResetSuccess, resetState) }
    Scaffold(topBar = { ClashTopBar(stringResource(R.string.v2_login_forgot_password), onNavigateBack = onBackToLogin) }) { padding ->
        ForgotPasswordScreenContent(
            visible, spacing, portalName, viewModel, isLoading, email, newPassword, confirmPassword,
            verificationCode, countdown, sendCodeState, resetState, onBackToLogin,
        )(padding)
    }
}

@Composable
fun ForgotPasswordBrandSection(portalName: String, spacing: ClashSpacing) =
    BrandHeader(portalName, stringResource(R.string.v2_forgot_subtitle), spacing)

@Composable
fun ForgotPasswordFormSection(
    email: String,
    newPassword: String,
    confirmPassword: String,
    verificationCode: String,
    onEmailChange: (String) -> Unit,
    onNewPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
    onVerificationCodeChange: (String) -> Unit,
    onSendCode: () -> Unit,
    onReset: () -> Unit,
    isLoading: Boolean,
    countdown: Int,
    spacing: ClashSpacing,
    passwordsMatch: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(spacing.md)) {
        AuthField(email, onEmailChange, R.string.v2_auth_email, Icons.Filled.Email, !isLoading, keyboardType = KeyboardType.Email)
        VerifyCodeRow(verificationCode, onVerificationCodeChange, onSendCode, isLoading, countdown, spacing)
        AuthField(newPassword, onNewPasswordChange, R.string.v2_auth_new_password, Icons.Filled.Lock, !isLoading, isPassword = true)
        AuthField(
            confirmPassword, onConfirmPasswordChange, R.string.v2_auth_confirm_password, Icons.Filled.Lock, !isLoading,
            isPassword = true,
            isError = !passwordsMatch,
            supportingText = if (passwordsMatch) null else stringResource(R.string.v2_uc_pwd_error_match),
        )
        ClashButton(
            text = stringResource(R.string.v2_forgot_reset_button),
            onClick = onReset,
            enabled = !isLoading && passwordsMatch,
            isLoading = isLoading,
            fillMaxWidth = true,
        )
    }
}

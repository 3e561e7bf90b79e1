/*
 * Builds the login column from top to bottom: brand header, email and password fields, an animated
 * loading hint, an animated error card and a bottom row linking to registration. Text edits write
 * straight into the caller's MutableState holders. The login button gets a LoginSubmitAction built
 * from the view model and those same holders. The loading hint follows isLoading while the error
 * card follows loginState alone, so both can be visible together.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.times
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.overseaview.meta.R

@Composable
fun LoginScreenFormContent(
    spacing: ClashSpacing,
    portalName: String,
    viewModel: LoginViewModel,
    onNavigateToForgotPassword: () -> Unit,
    isLoading: Boolean,
    email: MutableState<String>,
    password: MutableState<String>,
    loginState: State<LoginState>,
    importState: State<ImportState>,
    onNavigateToRegister: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = spacing.md),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The top gap is three times spacing.xxl. With an xxl of 32.dp that is 96.dp, and the gap
        // under the brand is 1.5 × xxl, which is 48.dp.
        Spacer(modifier = Modifier.height(3 * spacing.xxl))

        BrandSection(portalName = portalName, spacing = spacing)

        Spacer(modifier = Modifier.height(spacing.xxl * 1.5f))

        // The fields receive plain String values, so this call is read again whenever either
        // holder changes. The submit action gets the holders themselves rather than their current
        // values.
        LoginFormSection(
            email = email.value,
            password = password.value,
            onEmailChange = { email.value = it },
            onPasswordChange = { password.value = it },
            onLoginClick = LoginSubmitAction(viewModel, email, password),
            onForgotPasswordClick = onNavigateToForgotPassword,
            isLoading = isLoading,
            spacing = spacing,
        )

        Spacer(modifier = Modifier.height(spacing.md))

        // Status index 0 selects the loading hint. Its text is chosen from loginState first and
        // from importState second.
        AnimatedVisibility(
            visible = isLoading,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) { LoginScreenStatusContent(spacing, loginState, importState, 0)() }

        Spacer(modifier = Modifier.height(spacing.md))

        AnimatedVisibility(
            visible = (loginState.value is LoginState.Error),
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            // The state is read again here because AnimatedVisibility keeps drawing this content
            // while it fades out. By then loginState is no longer Error, and the empty-string
            // fallback lets the card still be drawn during that exit.
            val state = loginState.value
            ErrorCard(if (state is LoginState.Error) state.message else "", spacing)
        }

        // This weighted spacer takes whatever height is left, which pins the registration row to
        // the bottom edge. It relies on the Column getting a bounded height through fillMaxSize.
        Spacer(modifier = Modifier.weight(weight = 1f))

        Row(
            modifier = Modifier.padding(bottom = spacing.xl),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.v2_login_no_account),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )

            Spacer(modifier = Modifier.width(spacing.xs))

            Text(
                text = stringResource(R.string.v2_login_register_now),
                modifier = Modifier.clickable { onNavigateToRegister() },
                color = MaterialTheme.colorScheme.primary,
                style =
                    MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.Companion.Bold
                    ),
            )
        }
    }
}

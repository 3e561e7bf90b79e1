/*
 * Renders one of three status pieces from two untyped state holders, so one class serves the
 * login, password-reset and registration flows. classId picks the piece and which state types are
 * looked for. Each branch checks the holder's type with is before casting. When nothing matches,
 * it falls back to a general loading text or an empty message.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashPalette
import com.overseaview.meta.R

class LoginScreenStatusContent(
    private val spacing: ClashSpacing,
    private val loginState: State<*>,
    private val importState: State<*>,
    private val classId: Int,
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            // Login loading is checked before import loading, so if both are loading the login
            // text is shown. Any other state, Idle included, gets the general loading text.
            0 -> LoadingHint(
                text =
                    when {
                        loginState.value is LoginState.Loading -> stringResource(R.string.v2_login_loading)
                        importState.value is ImportState.Loading -> stringResource(R.string.v2_login_importing)
                        else -> stringResource(R.string.v2_login_general_loading)
                    },
                spacing = spacing,
            )
            1 -> {
                val message =
                    when {
                        // A reset-password error in the first holder wins over a send-code error
                        // in the second. With neither, the ErrorCard gets an empty message.
                        loginState.value is ResetPasswordState.Error ->
                            (loginState.value as ResetPasswordState.Error).message
                        importState.value is SendCodeState.Error ->
                            (importState.value as SendCodeState.Error).message
                        else -> ""
                    }
                ErrorCard(message, spacing, 1)
            }
            else -> {
                // Same lookup, but with a register error as the first choice. Here the message is
                // drawn inline as a small danger-coloured icon and text row rather than a card,
                // for classId 2 or any other value.
                val message =
                    when {
                        loginState.value is RegisterState.Error ->
                            (loginState.value as RegisterState.Error).message
                        importState.value is SendCodeState.Error ->
                            (importState.value as SendCodeState.Error).message
                        else -> ""
                    }
                Row(
                    modifier = Modifier.fillMaxWidth(1f).padding(horizontal = spacing.sm),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(spacing.xs),
                ) {
                    Icon(
                        imageVector = Icons.Filled.Error,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = ClashPalette.danger,
                    )
                    Text(
                        text = message,
                        color = ClashPalette.danger,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

/*
 * Builds the forgot-password screen: a column with the brand header, the form, a loading bar,
 * status banners and a back-to-login link, all sliding in when the visibility flag turns true. The
 * field values live in MutableState holders passed in from outside. The form's callbacks write
 * into them, and the send and reset actions read their current values and hand them to the view
 * model. The banners are chosen from sendCodeState and resetState. These and the other State
 * inputs are read inside invoke, so changes recompose the screen. isLoading is a plain Boolean, so
 * it only changes when a new instance is built.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.AdaptiveContentContainer
import com.github.kr328.clash.v2board.presentation.ui.common.ClashComponentShapes
import com.overseaview.meta.R

internal class ForgotPasswordScreenContent(
    private val visible: MutableState<Boolean>,
    private val spacing: ClashSpacing,
    private val portalName: String,
    private val viewModel: ForgotPasswordViewModel,
    private val isLoading: Boolean,
    private val email: MutableState<String>,
    private val newPassword: MutableState<String>,
    private val confirmPassword: MutableState<String>,
    private val verificationCode: MutableState<String>,
    private val countdown: State<Int>,
    private val sendCodeState: State<SendCodeState>,
    private val resetState: State<ResetPasswordState>,
    private val onBackToLogin: () -> Unit,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Nothing shows until visible.value becomes true. The enter animation then fades in over
        // 300 ms while sliding up from an offset equal to the content's full height. The spring's
        // damping ratio of 0.5 lets it overshoot slightly before settling, at stiffness 200.
        androidx.compose.animation.AnimatedVisibility(
            visible = visible.value,
            enter = fadeIn(tween(300)) + slideInVertically(spring(0.5f, 200f), { it }),
        ) {
            // The padding passed in is applied to this outer box, so the whole layout is inset by
            // it rather than drawing under the surrounding bars.
            Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.TopStart,
            ) {
            AdaptiveContentContainer(maxWidth = 400.dp) {
                // The column must fill the full height, because the weighted spacer near the
                // bottom needs a bounded height to take its share from.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = spacing.md),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(spacing.lg))

                    ForgotPasswordBrandSection(portalName, spacing)

                    Spacer(Modifier.height(spacing.xl))

                    // onSendCode and onReset read the state holders when clicked, not when
                    // composed, so they always use the latest text. Only the new password is sent;
                    // the confirmation is used only for passwordsMatch. That flag is recomputed on
                    // every recomposition. For example, "abc" and "abd" give false, while two
                    // empty fields give true.
                    ForgotPasswordFormSection(
                        email = email.value,
                        newPassword = newPassword.value,
                        confirmPassword = confirmPassword.value,
                        verificationCode = verificationCode.value,
                        onEmailChange = { email.value = it },
                        onNewPasswordChange = { newPassword.value = it },
                        onConfirmPasswordChange = { confirmPassword.value = it },
                        onVerificationCodeChange = { verificationCode.value = it },
                        onSendCode = { viewModel.sendVerificationCode(email.value) },
                        onReset = { viewModel.resetPassword(email.value, newPassword.value, verificationCode.value) },
                        isLoading = isLoading,
                        countdown = countdown.value,
                        spacing = spacing,
                        passwordsMatch = newPassword.value == confirmPassword.value,
                    )

                    Spacer(Modifier.height(spacing.sm))

                    // The bar expands and shrinks vertically instead of just appearing, so the
                    // banners below slide smoothly as loading starts and stops.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isLoading,
                        enter = androidx.compose.animation.fadeIn() + androidx.compose.animation.expandVertically(),
                        exit = androidx.compose.animation.fadeOut() + androidx.compose.animation.shrinkVertically(),
                    ) {
                        LinearProgressIndicator(
                            modifier = Modifier.fillMaxWidth().height(4.dp).padding(horizontal = spacing.xs),
                            color = MaterialTheme.colorScheme.primary,
                            trackColor = MaterialTheme.colorScheme.surfaceVariant,
                            strokeCap = StrokeCap.Round,
                        )
                    }

                    Spacer(Modifier.height(spacing.lg))

                    // The code-sent banner is shown only while sendCodeState is Success. It hides
                    // again once that state changes, for example when resetSuccessEffect sets it
                    // back to Idle.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = sendCodeState.value is SendCodeState.Success,
                        enter = androidx.compose.animation.fadeIn() + androidx.compose.animation.expandVertically(),
                        exit = androidx.compose.animation.fadeOut() + androidx.compose.animation.shrinkVertically(),
                    ) {
                        Surface(
                            color = MaterialTheme.colorScheme.primaryContainer,
                            shape = ClashComponentShapes.TextField,
                            border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)),
                        ) {
                            Text(
                                text = androidx.compose.ui.res.stringResource(com.overseaview.meta.R.string.v2_forgot_code_sent),
                                modifier = Modifier.padding(
                                    horizontal = spacing.md,
                                    vertical = spacing.sm,
                                ),
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }

                    // This stays visible only until resetSuccessEffect, when it runs, waits 1500
                    // ms and sets resetState back to Idle.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = resetState.value is ResetPasswordState.Success,
                        enter = androidx.compose.animation.fadeIn() + androidx.compose.animation.expandVertically(),
                        exit = androidx.compose.animation.fadeOut() + androidx.compose.animation.shrinkVertically(),
                    ) {
                        Surface(
                            color = MaterialTheme.colorScheme.primaryContainer,
                            shape = ClashComponentShapes.TextField,
                            border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)),
                        ) {
                            Text(
                                text = androidx.compose.ui.res.stringResource(com.overseaview.meta.R.string.v2_forgot_reset_success),
                                modifier = Modifier.padding(
                                    horizontal = spacing.md,
                                    vertical = spacing.sm,
                                ),
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }

                    // One shared banner serves both failures, so at most one error message is
                    // shown at a time.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = resetState.value is ResetPasswordState.Error || sendCodeState.value is SendCodeState.Error,
                        enter = androidx.compose.animation.fadeIn() + androidx.compose.animation.expandVertically(),
                        exit = androidx.compose.animation.fadeOut() + androidx.compose.animation.shrinkVertically(),
                    ) {
                        // A reset error takes priority: if both states are Error, only the reset
                        // message appears. When neither is an error, for example while the banner
                        // is animating out, the text becomes empty.
                        val errorMsg = (resetState.value as? ResetPasswordState.Error)?.message
                            ?: (sendCodeState.value as? SendCodeState.Error)?.message
                            ?: ""
                        androidx.compose.foundation.layout.Column {
                            Surface(
                                color = MaterialTheme.colorScheme.surfaceContainerHigh,
                                shape = ClashComponentShapes.TextField,
                                border = BorderStroke(1.dp, MaterialTheme.colorScheme.error.copy(alpha = 0.3f)),
                            ) {
                                Text(
                                    text = errorMsg,
                                    modifier = Modifier.padding(horizontal = spacing.md, vertical = spacing.sm),
                                    color = MaterialTheme.colorScheme.error,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                    }

                    // The weighted spacer takes all leftover height, pushing the back-to-login row
                    // to the bottom of the screen. When the content is taller than the screen, the
                    // spacer shrinks to nothing.
                    Spacer(Modifier.weight(1f))

                    Row(
                        modifier = Modifier.padding(bottom = spacing.md),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.v2_forgot_remember_password),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(Modifier.width(spacing.xs))
                        // Only this second text is clickable, not the whole row. The field values
                        // are left as they are, so they remain if the same state holders are shown
                        // again.
                        Text(
                            text = stringResource(R.string.v2_forgot_back_to_login),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.Bold,
                            ),
                            modifier = Modifier.clickable { onBackToLogin() },
                        )
                    }
                }
            }
            }
        }
    }
}

/*
 * Builds the register screen's top-level content for a slot that supplies padding. It plays an
 * entrance animation keyed on a visibility flag and places a RegisterScreenBody, limited to a 450
 * dp maxWidth, inside the padded area. All state objects and the view model pass straight through
 * to the body. The caller owns the visible flag; setting it to true, as showRegisterScreen does,
 * starts the fade-and-slide entrance.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.data.api.model.response.GuestConfig
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.AdaptiveContentContainer

class RegisterScreenContent(
    private val visible: MutableState<Boolean>,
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
) {
    @Composable
    fun invoke(padding: Any?) {
        // The parameter is typed Any? but must be a PaddingValues. Any other value, including
        // null, throws at this cast.
        val paddingValues = padding as PaddingValues

        val isVisible = visible.value
        // Only an enter transition is given, so hiding uses AnimatedVisibility's default exit. If
        // visible is already true on the first composition, the content appears without animating,
        // so the flag has to start false for the entrance to play. The slide starts a quarter of
        // the content height below its final place; for example, 800 px of content starts 200 px
        // down. The spring with damping 0.5 overshoots before settling, and the fade runs for 300
        // ms.
        androidx.compose.animation.AnimatedVisibility(
            visible = isVisible,
            enter =
                fadeIn(animationSpec = tween(durationMillis = 300)) +
                    slideInVertically(
                        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
                        initialOffsetY = { fullHeight -> fullHeight / 4 },
                    ),
        ) {
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.TopStart,
            ) {
                // A new RegisterScreenBody is built each time this lambda recomposes, so it always
                // carries the latest isLoading and other plain values.
                AdaptiveContentContainer(
                    maxWidth = 450.dp,
                    content = {
                        RegisterScreenBody(
                            scrollState = scrollState,
                            spacing = spacing,
                            portalName = portalName,
                            isEmailVerifyRequired = isEmailVerifyRequired,
                            viewModel = viewModel,
                            isLoading = isLoading,
                            isTosRequired = isTosRequired,
                            tosUrl = tosUrl,
                            hasAgreedTos = hasAgreedTos,
                            email = email,
                            password = password,
                            confirmPassword = confirmPassword,
                            verificationCode = verificationCode,
                            inviteCode = inviteCode,
                            countdown = countdown,
                            guestConfig = guestConfig,
                            sendCodeState = sendCodeState,
                            registerState = registerState,
                            onBackToLogin = onBackToLogin,
                        ).invoke()
                    },
                )
            }
        }
    }
}

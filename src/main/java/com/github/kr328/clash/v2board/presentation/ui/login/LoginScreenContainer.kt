/*
 * Holds every input the login screen needs and lays it out when invoked inside a composition. A
 * Box fills the available space and applies the given padding. An AdaptiveContentContainer caps
 * the content at 400.dp wide, and LoginScreenFormContent receives every constructor value
 * unchanged. Callers build the instance with the form state and callbacks, then call it with the
 * padding from the surrounding layout.
 */
package com.github.kr328.clash.v2board.presentation.ui.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.AdaptiveContentContainer

class LoginScreenContainer(
    private val spacing: ClashSpacing,
    private val portalName: String,
    private val viewModel: LoginViewModel,
    private val onNavigateToForgotPassword: () -> Unit,
    private val isLoading: Boolean,
    private val email: MutableState<String>,
    private val password: MutableState<String>,
    private val loginState: State<LoginState>,
    private val importState: State<ImportState>,
    private val onNavigateToRegister: () -> Unit,
) {
    /**
     * Padding is applied to the outer Box, so the 400.dp width cap is measured inside those
     * insets. The empty Modifier leaves sizing and placement to AdaptiveContentContainer.
     */
    @Composable
    operator fun invoke(values: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize().padding(values)) {
            AdaptiveContentContainer(
                modifier = Modifier,
                maxWidth = 400.dp,
                content = {
                    LoginScreenFormContent(
                        spacing = spacing,
                        portalName = portalName,
                        viewModel = viewModel,
                        onNavigateToForgotPassword = onNavigateToForgotPassword,
                        isLoading = isLoading,
                        email = email,
                        password = password,
                        loginState = loginState,
                        importState = importState,
                        onNavigateToRegister = onNavigateToRegister,
                    )
                },
            )
        }
    }
}

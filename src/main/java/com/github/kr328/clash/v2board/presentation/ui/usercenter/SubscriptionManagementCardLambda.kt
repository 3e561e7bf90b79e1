/*
 * Keeps the view model, snackbar host and reset callback, and draws SubscriptionManagementCard
 * with them when called.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

/** Recomposes [SubscriptionManagementCard] with the captured arguments. */
internal class SubscriptionManagementCardLambda(
    private val model: UserCenterViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val onReset: () -> Unit,
    private val changed: Int
) {
    /**
     * A composable invoke lets an instance stand in for a composable lambda.
     */
    @Composable
    operator fun invoke() {
        SubscriptionManagementCard(model, snackbarHostState, onReset)
    }
}

/*
 * Holds a fixed snapshot of the Google Play subscription section's state and callbacks, and draws
 * GooglePlaySubscriptionSection with them on each call.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

/** Recomposes [GooglePlaySubscriptionSection] with the captured arguments. */
internal class GooglePlaySubscriptionSectionLambda(
    private val state: GooglePlaySubscriptionState,
    private val restoreState: OperationState,
    private val snackbarHostState: SnackbarHostState,
    private val onRestore: () -> Unit,
    private val onResetRestoreState: () -> Unit,
    private val onRestoreDismiss: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Arguments go on in the constructor's order. The state values are the ones captured at
        // construction, so showing newer state needs a new instance.
        GooglePlaySubscriptionSection(
            state,
            restoreState,
            snackbarHostState,
            onRestore,
            onResetRestoreState,
            onRestoreDismiss
        )
    }
}

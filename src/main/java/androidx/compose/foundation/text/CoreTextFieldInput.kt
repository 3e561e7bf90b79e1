/*
 * Keeps the input session in step with a boolean snapshot state by collecting its changes with the
 * focus-mode collector, and ends the session whenever collection stops.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextInputService

internal suspend fun coreTextFieldInput(
    state: LegacyTextFieldState,
    writeableDelegate: MutableState<*>,
    textInputService: TextInputService,
    manager: TextFieldSelectionManager,
    imeOptions: ImeOptions,
) {
    try {
        snapshotFlow { writeableDelegate.value as Boolean }
            .collect(CoreTextFieldCollector(state, textInputService, manager, imeOptions, 0))
    } finally {
        // Runs on cancellation as well as on normal completion, so endInputSession is called
        // either way.
        endInputSession(state)
    }
}

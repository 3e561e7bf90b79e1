/*
 * A stateless picker for the tunnel mode, shown as a row of three segmented buttons. The selected
 * button is derived from mode alone, and taps only report the chosen value. The caller must store
 * that value and pass it back for the selection to move.
 */
package com.github.kr328.clash.v2board.presentation.ui.dashboard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.github.kr328.clash.core.model.TunnelState
import com.overseaview.meta.R

// Moved unchanged from the R8 host kotlin/ExceptionsKt.kt.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModeSwitcher(
    mode: TunnelState.Mode,
    onModeChange: (TunnelState.Mode) -> Unit,
    modifier: Modifier = Modifier
) {
    val modes = listOf(
        TunnelState.Mode.Rule to R.string.rule_mode,
        TunnelState.Mode.Global to R.string.global_mode,
        TunnelState.Mode.Direct to R.string.direct_mode
    )

    SingleChoiceSegmentedButtonRow(
        modifier = modifier.fillMaxWidth()
    ) {
        // index and modes.size set each button's shape, so the first and last buttons get the
        // row's rounded outer ends; for example, Direct is index 2 of 3.
        modes.forEachIndexed { index, (value, labelRes) ->
            SegmentedButton(
                selected = mode == value,
                onClick = { onModeChange(value) },
                shape = SegmentedButtonDefaults.itemShape(index, modes.size)
            ) {
                Text(stringResource(labelRes))
            }
        }
    }
}


/*
 * Loads the traffic log once on first composition with false; the Unit key stops recompositions
 * from reloading it.
 */
package com.github.kr328.clash.v2board.presentation.ui.traffic

import androidx.compose.runtime.Composable

@Composable
internal fun LoadTrafficLogOnEnter(viewModel: TrafficViewModel) {
    androidx.compose.runtime.LaunchedEffect(Unit) {
        viewModel.loadTrafficLog(false)
    }
}

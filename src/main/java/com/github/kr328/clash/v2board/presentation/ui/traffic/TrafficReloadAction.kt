/*
 * Returns a callback that reloads the traffic log with true, while the first load passes false.
 */
package com.github.kr328.clash.v2board.presentation.ui.traffic

import androidx.compose.runtime.Composable

/**
 * 流量明细页面的重新加载动作
 */
@Composable
internal fun TrafficReloadAction(viewModel: TrafficViewModel): () -> Unit {
    return { viewModel.loadTrafficLog(true) }
}

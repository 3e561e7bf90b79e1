package com.github.kr328.clash.v2board.presentation.theme

import androidx.compose.ui.unit.dp

/**
 * 组件高度配置
 */
object ClashComponentElevation {

    /**
     * Dp values; CardHover doubles Card, 2 to 4.
     */
    val Card = 2.dp
    val CardHover = 4.dp
}

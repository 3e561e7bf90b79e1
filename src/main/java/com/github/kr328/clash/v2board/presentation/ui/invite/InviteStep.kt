package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * 邀请步骤数据
 */
data class InviteStep(
    val number: Int,
    val icon: ImageVector,
    val title: String,
    val description: String
)

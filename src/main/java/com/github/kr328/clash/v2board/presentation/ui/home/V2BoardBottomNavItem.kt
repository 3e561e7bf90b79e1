package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * 底部导航栏条目描述。
 *
 * 业务语义:
 *   - [tab]:关联的一级导航枚举
 *   - [label]:显示文字
 *   - [icon]:图标向量
 */
data class V2BoardBottomNavItem(
    val tab: V2BoardTab,
    val label: String,
    val icon: ImageVector,
)

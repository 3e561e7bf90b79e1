package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * "我的"Tab 内的二级入口条目。
 *
 * 业务语义:
 *   - [icon]:左侧图标
 *   - [title]:标题文案
 *   - [description]:副标题描述
 *   - [onClick]:点击回调,可为空
 *   - [url]:关联链接,可为空
 *   - [imageRes]/[message]: logo drawable and bubble text of the About cards (aboutFeatureItems)
 */
data class V2BoardFeatureEntry(
    val icon: ImageVector,
    val title: String,
    val description: String,
    val onClick: (() -> Unit)? = null,
    val url: String? = null,
    val imageRes: Int = 0,
    val message: String = "",
)

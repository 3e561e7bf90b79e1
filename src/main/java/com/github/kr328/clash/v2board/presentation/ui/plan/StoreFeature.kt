/*
 * Describes one store feature: an icon, a title and a description.
 */
package com.github.kr328.clash.v2board.presentation.ui.plan

import androidx.compose.ui.graphics.vector.ImageVector

data class StoreFeature(
    val icon: ImageVector,
    val title: String,
    val description: String
)

package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// slot 0 draws the item's icon, any other value draws its label
class V2BoardBottomNavContent(
    private val item: V2BoardBottomNavItem,
    private val slot: Int
) {
    @Composable
    fun Content() {
        when (slot) {
            // The label doubles as the icon's content description, so screen readers still get
            // text in the icon slot.
            0 -> Icon(item.icon, contentDescription = item.label)
            else -> Text(item.label)
        }
    }
}

/*
 * Wraps a Material Card with Clash defaults: the ClashComponentElevation.Card elevation, the large
 * shape, the surface colour and 16dp padding. The colours and elevation are built once and shared
 * by both branches, which differ only in whether the card is clickable.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.theme.ClashComponentElevation

// Card with the Clash shape and elevation; clickable only when onClick is given. The content
// is laid out in a column inside contentPadding.
@Composable
fun ClashCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    elevation: Dp = ClashComponentElevation.Card,
    shape: Shape = ClashComponentShapes.CardLarge,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    enabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    val colors = CardDefaults.cardColors(containerColor = containerColor)
    // Only the resting elevation is set; pressed and other states keep the CardDefaults values.
    val cardElevation = CardDefaults.cardElevation(defaultElevation = elevation)
    if (onClick != null) {
        Card(onClick, modifier, enabled, shape, colors, cardElevation) {
            Column(Modifier.padding(contentPadding), content = content)
        }
    } else {
        // This Card overload has no enabled parameter, so enabled matters only when onClick is
        // set.
        Card(modifier, shape, colors, cardElevation) {
            Column(Modifier.padding(contentPadding), content = content)
        }
    }
}

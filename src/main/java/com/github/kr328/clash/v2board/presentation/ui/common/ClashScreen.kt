/*
 * Layout pieces shared by the screens: containers that cap content width, a metric chip and a
 * status tag built on Surface, rich HTML text shown through an Android view, and a static
 * placeholder for that text. Colours and type styles are read from MaterialTheme during
 * composition, so each piece follows the active scheme.
 */
package com.github.kr328.clash.v2board.presentation.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

// Width caps shared by the screens' containers (tabletListMaxWidth of ClashSpacing).
object ClashScreenDefaults {
    /**
     * 800dp matches tabletListMaxWidth in ClashSpacing but is a separate value; changing one does
     * not move the other.
     */
    val MaxWidth = 800.dp
}

// Centres its content at the top and caps its width, so forms don't stretch across wide screens.
@Composable
fun AdaptiveContentContainer(
    modifier: Modifier = Modifier,
    maxWidth: Dp = ClashScreenDefaults.MaxWidth,
    content: @Composable () -> Unit
) {
    // The outer Box takes the full width so the capped inner one can be centred; on a 1200dp
    // screen the content gets 800dp with 200dp on either side.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        Box(modifier = Modifier.widthIn(max = maxWidth)) { content() }
    }
}

/**
 * Shows the value above its smaller label on a surfaceVariant chip. The modifier has no default,
 * so every caller must pass one.
 */
@Composable
fun ClashMetricChip(
    label: String,
    value: String,
    modifier: Modifier,
    valueColor: Color = MaterialTheme.colorScheme.onSurface,
    valueStyle: TextStyle = MaterialTheme.typography.titleMedium
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceVariant
    ) {
        Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            Text(text = value, color = valueColor, style = valueStyle)
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * A small tag whose text and tinted background are drawn from the one colour passed in.
 */
@Composable
fun ClashStatusTag(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    // The background is the text color at 10% alpha.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        color = color.copy(alpha = 0.1f)
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = color,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
fun RichTextContent(
    html: String,
    modifier: Modifier,
    style: TextStyle,
    textColor: Color
) {
    // Colours become ARGB ints because the Android view takes plain int colours. Reading primary
    // here means a theme change recomposes this function, and update then reapplies the new
    // colours.
    val linkColorArgb = MaterialTheme.colorScheme.primary.toArgb()
    val textColorArgb = textColor.toArgb()

    // The factory runs once. update reapplies colors and text on every recomposition.
    AndroidView(
        factory = RichTextViewFactory(linkColorArgb, textColorArgb),
        modifier = modifier,
        update = RichTextViewUpdate(html, textColorArgb, linkColorArgb, style)
    )
}

/**
 * Static placeholder with no animation, 88dp tall in all: four 16dp bars plus three 8dp gaps.
 */
@Composable
fun RichTextSkeleton(
    modifier: Modifier
) {
    // A plain Color, not a brush: onSurface at 10% alpha, used as the fill of each bar.
    val shimmerBrush = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Four bars at 100%, 90%, 95% and 70% width.
        repeat(4) { i ->
            Box(
                modifier = Modifier
                    .fillMaxWidth(
                        if (i == 0) 1f
                        else if (i == 1) 0.9f
                        else if (i == 2) 0.95f
                        else 0.7f
                    )
                    .height(16.dp)
                    .background(
                        shimmerBrush,
                        RoundedCornerShape(4.dp)
                    )
            )
        }
    }
}

/**
 * With the default cap, a 600dp parent gives 600dp and a 1000dp parent gives 800dp.
 */
fun Modifier.tabletListContainer(maxWidth: Dp = ClashScreenDefaults.MaxWidth): Modifier {
    // widthIn caps first and fillMaxWidth then fills within it, so the width is the smaller of
    // the parent width and maxWidth.
    return widthIn(max = maxWidth).fillMaxWidth()
}

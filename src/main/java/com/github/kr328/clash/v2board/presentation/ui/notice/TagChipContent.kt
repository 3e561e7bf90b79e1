/*
 * Draws a tag's text in a given colour, using label-small type with 8dp horizontal and 4dp
 * vertical padding. The variant chooses between two forms. In one, the tag passes through
 * TranslatableText inside a Row that carries the padding. In the other, the tag is shown unchanged
 * in a plain Text that carries the padding itself. Both forms leave the same space around the
 * text, so switching variants changes only whether the tag is translated.
 */
package com.github.kr328.clash.v2board.presentation.ui.notice

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.presentation.ui.common.TranslatableText

class TagChipContent(
    val tag: String,
    val color: Color,
    // 0: translatable text inside a padded row; otherwise a padded plain text
    val variant: Int
) {
    @Composable
    operator fun invoke() {
        if (variant == 0) {
            androidx.compose.foundation.layout.Row(
                Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                TranslatableText(
                    text = tag,
                    color = color,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        } else {
            Text(
                text = tag,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                color = color,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

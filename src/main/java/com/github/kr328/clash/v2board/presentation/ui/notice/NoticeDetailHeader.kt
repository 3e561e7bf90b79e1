/*
 * Draws a notice's title above its creation time in a column. The layout variant is fixed by which
 * public constructor is called, because both take the same two arguments in opposite order and
 * each passes a different variant to the private constructor. In both layouts the title goes
 * through TranslatableText, and the timestamp, stored in seconds, is formatted in the device's
 * default locale.
 */
package com.github.kr328.clash.v2board.presentation.ui.notice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.github.kr328.clash.v2board.data.api.model.response.Notice
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.TranslatableText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NoticeDetailHeader private constructor(
    // 0: title, spacer and date; 1: bold title and date spaced by the column
    val variant: Int,
    val notice: Notice,
    val spacing: ClashSpacing
) {
    /**
     * Notice first selects variant 0, where an explicit Spacer separates the title from the date.
     */
    constructor(notice: Notice, spacing: ClashSpacing) : this(0, notice, spacing)

    /**
     * Spacing first selects variant 1, the bold title.
     */
    constructor(spacing: ClashSpacing, notice: Notice) : this(1, notice, spacing)

    @Composable
    operator fun invoke() {
        if (variant == 0) {
            androidx.compose.foundation.layout.Column {
                TranslatableText(
                    text = notice.title,
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(Modifier.height(spacing.xs))
                // createdAt counts seconds while Date expects milliseconds, so a value of 90
                // becomes 90000. The Long multiplier keeps the product in Long arithmetic. The
                // pattern yields year-month-day with 24-hour time in the default time zone, and a
                // new formatter is built on every composition.
                Text(
                    text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
                        Date(
                            notice.createdAt * 1000L
                        )
                    ),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        } else {
            // Here the column's spacedBy gap replaces the Spacer, giving the same xs distance
            // between the title and the date.
            androidx.compose.foundation.layout.Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(
                    spacing.xs
                )
            ) {
                TranslatableText(
                    text = notice.title,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
                        Date(
                            notice.createdAt * 1000L
                        )
                    ),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

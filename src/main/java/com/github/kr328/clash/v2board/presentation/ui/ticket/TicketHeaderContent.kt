/*
 * Lays out a ticket's header inside a caller-provided column: the subject in a bold large title
 * style, a row of status and level chips, and the creation time. The status chip gets both status
 * and the nullable replyStatus, while the level chip gets only level; how they look is decided by
 * StatusChip and LevelChip. Gaps of 12 dp and 8 dp separate the three parts inside 16 dp padding.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.github.kr328.clash.v2board.presentation.ui.common.TranslatableText
import com.overseaview.meta.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class TicketHeaderContent(
    private val subject: String,
    private val createdAt: Long,
    private val status: Int,
    private val replyStatus: Int?,
    private val level: Int
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        scope.run {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TranslatableText(
                    text = subject,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(12.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    StatusChip(status, replyStatus)
                    LevelChip(level)
                }

                Spacer(modifier = Modifier.height(8.dp))

                // createdAt is treated as seconds and multiplied by 1000 for Date, so 3600 becomes
                // 3600000 ms; the text formatted as yyyy-MM-dd HH:mm in the default locale and
                // time zone fills the argument of the v2_ticket_created_at format string.
                Text(
                    text = stringResource(
                        R.string.v2_ticket_created_at,
                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                            .format(Date(createdAt * 1000))
                    ),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

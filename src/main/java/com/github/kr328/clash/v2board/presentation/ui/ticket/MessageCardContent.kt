/*
 * Draws one ticket message as a padded column: a header row with the sender label on the left and
 * the send time on the right, then the message body below an 8 dp gap. The single isUserMessage
 * flag picks both the sender string and the text colours, so user and admin messages differ only
 * in label and colour. The caller passes in its ColumnScope, and invoke runs the layout with that
 * scope as the receiver.
 */
package com.github.kr328.clash.v2board.presentation.ui.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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

import com.github.kr328.clash.v2board.data.api.model.response.TicketMessage
import com.github.kr328.clash.v2board.presentation.ui.common.TranslatableText
import com.overseaview.meta.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class MessageCardContent(
    private val message: TicketMessage,
    private val isUserMessage: Boolean
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        scope.run {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // User messages get the me label in onSecondaryContainer; any other message is
                    // labelled as the admin's and uses onSurfaceVariant, the same colour as the
                    // timestamp.
                    Text(
                        text = stringResource(
                            if (isUserMessage) R.string.v2_ticket_sender_me
                            else R.string.v2_ticket_sender_admin
                        ),
                        style = MaterialTheme.typography.titleSmall,
                        color = if (isUserMessage) MaterialTheme.colorScheme.onSecondaryContainer
                        else MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = FontWeight.Bold
                    )

                    // createdAt is multiplied by 1000 because Date takes milliseconds, so a value
                    // of 90 becomes 90000 ms; the result is shown as year-month-day hours:minutes
                    // in the device's default locale and time zone.
                    Text(
                        text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                            .format(Date(message.createdAt * 1000)),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // The body colour follows the same isUserMessage rule as the sender label, so the
                // text matches its header.
                TranslatableText(
                    text = message.message,
                    style = MaterialTheme.typography.bodyMedium,
                    color = if (isUserMessage) MaterialTheme.colorScheme.onSecondaryContainer
                    else MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

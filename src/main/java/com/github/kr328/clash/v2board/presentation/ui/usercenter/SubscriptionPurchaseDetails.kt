/*
 * Lays out a Google Play subscription purchase as a vertical list: a status row, a cancellation
 * note when cancelled, the product title, the auto-renew state and the purchase time. The caller
 * chooses the icon and colour. The status text and note follow isCancelled, and the auto-renew
 * text and colour follow purchase.isAutoRenewing.
 */
package com.github.kr328.clash.v2board.presentation.ui.usercenter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.billing.SubscriptionPurchase
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.overseaview.meta.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Status, product, auto-renew and purchase time of a Google Play subscription purchase.
 */
@Composable
internal fun SubscriptionPurchaseDetails(
    spacing: ClashSpacing,
    isCancelled: Boolean,
    purchase: SubscriptionPurchase,
    statusIcon: ImageVector,
    statusColor: Color
) {
    // spacing.sm sets the gap between every row and text below.
    Column(
        modifier = Modifier.padding(spacing.md),
        verticalArrangement = Arrangement.spacedBy(spacing.sm)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing.xs),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // There is no content description because the status text next to the icon carries the
            // same meaning.
            Icon(
                imageVector = statusIcon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = statusColor
            )
            // The same statusColor tints the icon and this text, so the two always match.
            Text(
                text = if (isCancelled) stringResource(R.string.v2_uc_gp_cancelled) else stringResource(R.string.v2_uc_gp_active),
                color = statusColor,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The note is drawn only for cancelled purchases, in the error colour at 80 % alpha.
        if (isCancelled) {
            Text(
                text = stringResource(R.string.v2_uc_gp_cancelled_desc),
                color = MaterialTheme.colorScheme.error.copy(alpha = 0.8f),
                style = MaterialTheme.typography.bodySmall
            )
        }
        Text(
            text = purchase.productTitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // SpaceBetween puts the label at the left edge and the value at the right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.v2_uc_gp_auto_renew),
                style = MaterialTheme.typography.bodySmall
            )
            // On uses the primary colour and off the error colour, so a subscription that will not
            // renew stands out.
            Text(
                text = if (purchase.isAutoRenewing) stringResource(R.string.v2_uc_gp_auto_renew_on) else stringResource(R.string.v2_uc_gp_auto_renew_off),
                color = if (purchase.isAutoRenewing) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Date takes epoch milliseconds, so purchaseTime is used as such; 1700000000123 becomes
        // 1700000000000. The text uses the device's default locale and time zone, and a new
        // SimpleDateFormat is built on every recomposition.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.v2_uc_gp_purchase_time),
                style = MaterialTheme.typography.bodySmall
            )
            // Purchase time is cut to whole seconds before formatting
            Text(
                text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(Date(purchase.purchaseTime / 1000 * 1000)),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/*
 * Renders the commission card: a bold title, three rows of two equal-width metric chips, a
 * transfer tip, an optional warning line, and a row with transfer and withdraw buttons. Values
 * come only from the overview and commissionRate parameters. Fields ending in Cents are formatted
 * with FormatUtils.formatCurrency. No click is handled here: both buttons forward to the caller's
 * onTransfer and onWithdraw lambdas. The single withdrawEnabled flag controls both the warning
 * text and whether the withdraw button is enabled.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.ClashMetricChip
import com.github.kr328.clash.v2board.util.FormatUtils
import com.overseaview.meta.R

/**
 * 分销收益卡片内容：统计指标、划转提示以及划转/提现按钮。
 */
@Composable
internal fun EnhancedCommissionCardContent(
    spacing: ClashSpacing,
    withdrawEnabled: Boolean,
    overview: InviteOverview,
    commissionRate: Int?,
    onTransfer: () -> Unit,
    onWithdraw: () -> Unit,
) {
    // spacing.md separates every section of the card vertically.
    Column(verticalArrangement = Arrangement.spacedBy(spacing.md)) {
        Text(
            text = stringResource(R.string.v2_invite_stat_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing.md)
        ) {
            // Only this chip passes an explicit primary colour and titleLarge style, so the user
            // count stands out from the other five chips.
            ClashMetricChip(
                stringResource(R.string.v2_invite_stat_users),
                stringResource(R.string.v2_invite_stat_users_value, overview.registeredUsers),
                Modifier.weight(1.0f),
                MaterialTheme.colorScheme.primary,
                MaterialTheme.typography.titleLarge
            )
            val rateDesc = stringResource(R.string.v2_invite_stat_rate)
            // A null, zero or negative rate shows the "unconfigured" label. For example, 15 gives
            // "15%" and 0 gives the label. The percent sign is appended in code rather than taken
            // from a resource.
            val rateValue = if (commissionRate != null && commissionRate > 0) {
                "$commissionRate%"
            } else {
                stringResource(R.string.v2_invite_stat_unconfigured)
            }
            ClashMetricChip(
                rateDesc,
                rateValue,
                Modifier.weight(1.0f)
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing.md)
        ) {
            // Weight 1f on both chips in a row splits the width evenly, the same as in the other
            // rows.
            ClashMetricChip(
                stringResource(R.string.v2_invite_stat_total),
                FormatUtils.formatCurrency(overview.totalCommissionCents),
                Modifier.weight(1.0f)
            )
            ClashMetricChip(
                stringResource(R.string.v2_invite_stat_confirming),
                FormatUtils.formatCurrency(overview.confirmingCommissionCents),
                Modifier.weight(1.0f)
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing.md)
        ) {
            ClashMetricChip(
                stringResource(R.string.v2_invite_stat_balance),
                FormatUtils.formatCurrency(overview.withdrawableCommissionCents),
                Modifier.weight(1.0f)
            )
            ClashMetricChip(
                stringResource(R.string.v2_invite_stat_withdrawn),
                FormatUtils.formatCurrency(overview.withdrawnTotalCents),
                Modifier.weight(1.0f)
            )
        }
        Text(
            text = stringResource(R.string.v2_invite_transfer_tip),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The warning appears only when withdrawals are off, and it explains why the withdraw
        // button below is disabled.
        if (!withdrawEnabled) {
            Text(
                text = stringResource(R.string.v2_invite_withdraw_disabled),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error
            )
        }
        // The buttons use the smaller spacing.sm gap, unlike the spacing.md gap used in the metric
        // rows.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing.sm)
        ) {
            // Transfer stays enabled whatever the value of withdrawEnabled.
            ClashButton(
                text = stringResource(R.string.v2_invite_btn_transfer),
                onClick = onTransfer,
                modifier = Modifier.weight(1f),
                style = ClashButtonStyle.Primary
            )
            // Because enabled follows withdrawEnabled, this button cannot call onWithdraw while
            // withdrawals are disabled.
            ClashButton(
                text = stringResource(R.string.v2_invite_btn_withdraw),
                onClick = onWithdraw,
                modifier = Modifier.weight(1f),
                style = ClashButtonStyle.Secondary,
                enabled = withdrawEnabled
            )
        }
    }
}

/*
 * Renders the body of a subscription card: the plan name, an expiry line, a usage bar with its
 * percentage, and a two-by-two grid of traffic and device figures. The caller passes in the usage
 * fraction and the used byte count already computed, and this code only colours, formats and lays
 * them out. It reads the expiry timestamp from SubscribeInfo itself to decide whether the expiry
 * line turns red. FormatUtils formats the bytes, dates and device counts, and every label comes
 * from a string resource.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.data.api.model.response.SubscribeInfo
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.TranslatableText
import com.github.kr328.clash.v2board.util.FormatUtils
import com.overseaview.meta.R

/**
 * Declared on ColumnScope, so it can only be called inside a Column. usagePercent is a fraction,
 * not a percentage: the colour thresholds compare it against 0.7 and 0.9, and the label multiplies
 * it by 100.
 */
@Composable
fun ColumnScope.SubscribeInfoCardContent(
    spacing: ClashSpacing,
    planName: String,
    subscribeInfo: SubscribeInfo,
    usagePercent: Float,
    usedTraffic: Long,
) {
    // Captured once and passed to the FormatUtils calls that take a Context, which are the expiry
    // formatter and the device-limit formatter.
    val context = LocalContext.current

    // The outer padding and gap are both spacing.lg, separating the header block from the metric
    // grid.
    Column(
        modifier = Modifier.padding(spacing.lg),
        verticalArrangement = Arrangement.spacedBy(spacing.lg),
    ) {
        // The Spacer below sits inside this spacedBy column, so the gap between the expiry text
        // and the bar is three times spacing.xs: xs, then the Spacer's own xs, then xs again.
        Column(
            verticalArrangement = Arrangement.spacedBy(spacing.xs),
        ) {
            // 套餐名
            TranslatableText(
                text = planName,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            // 到期时间，已过期时为红色
            val expireText = FormatUtils.formatExpireTime(subscribeInfo.expiredAt, context)
            // expiredAt is in seconds, so it is scaled to milliseconds before comparing. A value
            // of 1000 becomes 1,000,000 ms, which is well in the past, so the line turns red.
            val expired = (subscribeInfo.expiredAt * 1000) < System.currentTimeMillis()
            val expireColor = if (expired) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant
            Text(
                text = stringResource(R.string.v2_home_sub_expire_prefix) + expireText,
                color = expireColor,
                style = MaterialTheme.typography.bodyMedium,
            )

            // 流量进度条
            Spacer(modifier = Modifier.height(spacing.xs))
            val usageValue = usagePercent
            // The first matching branch wins, so 0.95 is error-coloured and 0.85 is tertiary.
            // Anything below 0.7, including negative values, stays primary.
            val progressBarColor = when {
                usageValue >= 0.9f -> MaterialTheme.colorScheme.error
                usageValue >= 0.7f -> MaterialTheme.colorScheme.tertiary
                else -> MaterialTheme.colorScheme.primary
            }
            // The butt cap, zero gap and empty stop indicator draw a plain filled bar. The 4.dp
            // clip rounds the ends of the 8.dp-high bar instead.
            LinearProgressIndicator(
                progress = { usageValue },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .clip(RoundedCornerShape(4.dp)),
                color = progressBarColor,
                trackColor = MaterialTheme.colorScheme.surfaceVariant,
                strokeCap = StrokeCap.Butt,
                gapSize = 0.dp,
                drawStopIndicator = {},
            )

            // 流量百分比
            Text(
                text = stringResource(R.string.v2_home_sub_used_percent, (usageValue * 100).toInt()),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }

        // 总流量、已用流量、剩余流量、设备
        Column(
            verticalArrangement = Arrangement.spacedBy(spacing.md),
        ) {
            // 第一行：总流量、已用流量
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                // Each item gets weight(1f), so the two items in a row split its width equally.
                SubscriptionMetricItem(
                    label = stringResource(R.string.v2_home_sub_total),
                    value = FormatUtils.formatBytes(subscribeInfo.transferEnable),
                    modifier = Modifier.weight(1f),
                )
                SubscriptionMetricItem(
                    label = stringResource(R.string.v2_home_sub_used),
                    value = FormatUtils.formatBytes(usedTraffic),
                    modifier = Modifier.weight(1f),
                )
            }
            // 第二行：剩余流量、设备限制
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                // The remaining amount is derived inside FormatUtils from the same usedTraffic
                // shown beside the total, so the two figures stay consistent.
                SubscriptionMetricItem(
                    label = stringResource(R.string.v2_home_sub_remaining),
                    value = FormatUtils.formatRemainingTraffic(usedTraffic, subscribeInfo.transferEnable),
                    modifier = Modifier.weight(1f),
                )
                SubscriptionMetricItem(
                    label = stringResource(R.string.v2_home_sub_devices),
                    value = FormatUtils.formatDeviceLimit(subscribeInfo.aliveIp, subscribeInfo.deviceLimit, context),
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/*
 * Builds the body of a traffic totals card. It shows a bold title, then a full-width chip with the
 * total byte count, then a row with upload and download chips side by side. All three counts are
 * formatted by FormatUtils.formatBytes, and the md value of the supplied ClashSpacing separates
 * the parts.
 */
package com.github.kr328.clash.v2board.presentation.ui.traffic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashMetricChip
import com.github.kr328.clash.v2board.util.FormatUtils
import com.overseaview.meta.R

/**
 * This function is not itself composable: it captures the three byte counts and returns Column
 * content, so string resources and theme colors are read only when a Column runs that lambda.
 */
internal fun TrafficStatCardContent(
    spacing: ClashSpacing,
    totalTraffic: Long,
    totalUpload: Long,
    totalDownload: Long,
): @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(R.string.v2_traffic_total_stat),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold,
    )
    Spacer(Modifier.height(spacing.md))
    ClashMetricChip(
        label = stringResource(R.string.v2_traffic_total),
        value = FormatUtils.formatBytes(totalTraffic),
        modifier = Modifier.fillMaxWidth(),
        valueColor = MaterialTheme.colorScheme.primary,
        valueStyle = MaterialTheme.typography.titleLarge,
    )
    Spacer(Modifier.height(spacing.md))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) on both chips splits the row's width, minus the md gap, equally between
        // upload and download. It is available only because these calls sit inside the Row's
        // scope.
        ClashMetricChip(
            label = stringResource(R.string.v2_traffic_upload),
            value = FormatUtils.formatBytes(totalUpload),
            modifier = Modifier.weight(1f),
            valueColor = MaterialTheme.colorScheme.primary,
        )
        ClashMetricChip(
            label = stringResource(R.string.v2_traffic_download),
            value = FormatUtils.formatBytes(totalDownload),
            modifier = Modifier.weight(1f),
            valueColor = MaterialTheme.colorScheme.secondary,
        )
    }
}

/*
 * Shows the user's traffic log as totals, a drawn chart and a row per entry. TrafficChartScreen
 * collects the view model's state, starts the first load through LoadTrafficLogOnEnter, and picks
 * one of four bodies. Both the top-bar refresh and the error action go through
 * TrafficReloadAction. On success the same log list flows to TrafficStatCard for sums, through
 * TrafficChart to TrafficChartDrawer for the canvas, and to TrafficLogItem for each row. Upload is
 * tied to the primary color and download to the secondary color in the chart, the legend and the
 * rows, so changing one means changing all three.
 */
package com.github.kr328.clash.v2board.presentation.ui.traffic

import androidx.compose.foundation.Canvas
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.github.kr328.clash.v2board.data.api.model.response.TrafficLog
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.ClashEmptyState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashIconButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashLoadingState
import com.github.kr328.clash.v2board.presentation.ui.common.ClashTopBar
import com.github.kr328.clash.v2board.presentation.ui.common.tabletListContainer
import com.github.kr328.clash.v2board.util.FormatUtils
import com.overseaview.meta.R

// Traffic screen. The log is loaded once on entry, and the content reads the collected state.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrafficChartScreen(viewModel: TrafficViewModel, onBack: () -> Unit) {
    // collectAsState stays subscribed while the screen is composed, and each new state recomposes
    // the readers below.
    val trafficState = viewModel.state.collectAsState()
    LoadTrafficLogOnEnter(viewModel)
    Scaffold(
        topBar = {
            ClashTopBar(
                title = stringResource(R.string.v2_traffic_title),
                onNavigateBack = onBack,
                actions = {
                    ClashIconButton(TrafficReloadAction(viewModel), Icons.Rounded.Refresh, stringResource(R.string.v2_action_refresh))
                },
            )
        },
    ) { values ->
        Box(Modifier.fillMaxSize().padding(values)) {
            // The Error branch shows fixed strings and reads nothing from the state object. Only
            // Success passes data on, namely its logs.
            when (val state = trafficState.value) {
                is TrafficState.Loading -> ClashLoadingState(message = stringResource(R.string.v2_traffic_loading))
                is TrafficState.Success -> TrafficChartContent(state.logs)
                is TrafficState.Empty -> ClashEmptyState(
                    title = stringResource(R.string.v2_traffic_empty),
                    message = stringResource(R.string.v2_traffic_empty_desc),
                )
                is TrafficState.Error -> ClashEmptyState(
                    title = stringResource(R.string.v2_error_load_failed),
                    message = stringResource(R.string.v2_traffic_load_failed),
                    actionLabel = stringResource(R.string.v2_notice_retry),
                    onAction = TrafficReloadAction(viewModel),
                )
            }
        }
    }
}

// Scrolling column: the stat card, then the chart card and the log list card.
@Composable
internal fun TrafficChartContent(logs: List<TrafficLog>) {
    val spacing = LocalClashSpacing.current
    // tabletListContainer comes before verticalScroll, so it constrains the whole scrolling area.
    // The padding comes after the scroll, so it scrolls along with the content.
    Column(
        modifier = Modifier.fillMaxSize().tabletListContainer().verticalScroll(rememberScrollState()).padding(spacing.lg),
        verticalArrangement = Arrangement.spacedBy(spacing.lg),
    ) {
        // The stat card sums the same list that the chart and rows read, so its totals match the
        // entries listed below it.
        TrafficStatCard(logs)
        ClashCard { TrafficChart(logs) }
        // Every log becomes a row through forEach inside a scrolling Column rather than a lazy
        // list. All entries are composed and measured at once, whatever the list length.
        ClashCard { logs.forEach { TrafficLogItem(it) } }
    }
}

// Traffic chart over logs, followed by a centred legend. Upload uses primary and download secondary.
@Composable
internal fun TrafficChart(logs: List<TrafficLog>) {
    val spacing = LocalClashSpacing.current
    val colors = MaterialTheme.colorScheme
    // The grid uses the outline variant at 30% alpha, so it is fainter than the two series.
    val gridColor = colors.outlineVariant.copy(alpha = 0.3f)
    // The drawer is rebuilt only when the logs or one of the four colors change, for example on a
    // theme switch. Otherwise the Canvas keeps the same draw lambda.
    val drawer = remember(logs, gridColor, colors.primary, colors.secondary, colors.surface) {
        TrafficChartDrawer(logs, gridColor, colors.primary, colors.secondary, colors.surface)
    }
    // The height comes from the spacing tokens, while the width follows the card.
    Canvas(Modifier.fillMaxWidth().height(spacing.chartHeight), drawer)
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = spacing.sm),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The legend reads the same scheme colors that were handed to the drawer, so the dots
        // match the chart's series.
        LegendItem(colors.primary, stringResource(R.string.v2_traffic_upload))
        Spacer(Modifier.width(spacing.md))
        LegendItem(colors.secondary, stringResource(R.string.v2_traffic_download))
    }
}

// Legend entry: a small dot in color, a gap, then label.
@Composable
internal fun LegendItem(color: Color, label: String) {
    val spacing = LocalClashSpacing.current
    Row(verticalAlignment = Alignment.CenterVertically) {
        // drawCircle with no radius or center fills the largest circle that fits the canvas, so
        // the dot's diameter equals iconSizeSmall.
        Canvas(Modifier.size(spacing.iconSizeSmall)) { drawCircle(color) }
        Spacer(Modifier.width(spacing.xs))
        Text(label, style = MaterialTheme.typography.bodySmall)
    }
}

// One log row: the time and total on the left, and upload and download on the right.
@Composable
internal fun TrafficLogItem(log: TrafficLog) {
    val spacing = LocalClashSpacing.current
    val typography = MaterialTheme.typography
    val colors = MaterialTheme.colorScheme
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = spacing.xs),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(spacing.xxs)) {
            // The time and total come from getFormattedTime and getTotalTraffic on the log. The
            // total line joins a localized label and the formatted bytes with a space.
            Text(log.getFormattedTime(), fontWeight = FontWeight.Medium, style = typography.bodyMedium)
            Text(
                stringResource(R.string.v2_traffic_total) + " " + FormatUtils.formatBytes(log.getTotalTraffic()),
                color = colors.onSurfaceVariant,
                style = typography.bodySmall,
            )
        }
        Column(verticalArrangement = Arrangement.spacedBy(spacing.xxs), horizontalAlignment = Alignment.End) {
            // Building both lines from triples keeps upload and download identical in layout. Each
            // color matches the chart's series for that direction.
            listOf(
                Triple(R.string.v2_traffic_upload, log.u, colors.primary),
                Triple(R.string.v2_traffic_download, log.d, colors.secondary),
            ).forEach { (label, bytes, color) ->
                Row(horizontalArrangement = Arrangement.spacedBy(spacing.xs), verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(label), color = colors.onSurfaceVariant, style = typography.labelSmall)
                    Text(FormatUtils.formatBytes(bytes), color = color, fontWeight = FontWeight.Medium, style = typography.bodySmall)
                }
            }
        }
    }
}

// Card with the upload and download totals over all logs, plus their sum.
@Composable
internal fun TrafficStatCard(logs: List<TrafficLog>) {
    // The sums run over every entry. Logs with u = 100 and 250 and d = 1000 and 0 give upload 350,
    // download 1000 and a total of 1350 for the card. An empty list gives zeros.
    val upload = logs.sumOf { it.u }
    val download = logs.sumOf { it.d }
    // TrafficStatCardContent builds the content slot and takes the total first, then upload and
    // download.
    ClashCard(content = TrafficStatCardContent(LocalClashSpacing.current, upload + download, upload, download))
}

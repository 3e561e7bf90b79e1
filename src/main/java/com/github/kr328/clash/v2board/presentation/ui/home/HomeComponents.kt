/*
 * Provides home-screen composables: the subscription hero, which picks its layout from
 * SubscribeState, the notice detail dialog, and small display pieces such as a metric label with
 * its value, a loading hint, a success card and a rounded icon tile. All data and callbacks come
 * from the caller. The only state kept here is the dialog's scroll position. Spacing comes from
 * LocalClashSpacing or is passed in, and colors come from MaterialTheme or ClashPalette.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.v2board.data.api.model.response.Notice
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButton
import com.github.kr328.clash.v2board.presentation.ui.common.ClashButtonStyle
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.ClashPalette
import com.github.kr328.clash.v2board.presentation.ui.common.ClashRichText
import com.github.kr328.clash.v2board.presentation.ui.common.TranslatableText
import com.github.kr328.clash.v2board.presentation.ui.dashboard.SubscribeState
import com.overseaview.meta.R

// Home building blocks the recovered files call by name but whose bodies were not recovered.

/**
 * Subscription hero: loading, a reload card after a failure, or the subscription card with the
 * import and buy actions. loading marks an import in progress.
 */
@Composable
fun V2BoardHomeHero(
    subscribeState: SubscribeState,
    loading: Boolean,
    onImport: () -> Unit,
    onReload: () -> Unit,
    onBuyPlan: () -> Unit,
) {
    val spacing = LocalClashSpacing.current
    // Idle and Loading share the loading card.
    when (subscribeState) {
        is SubscribeState.Idle, is SubscribeState.Loading -> ClashCard { V2BoardHomeHeroLoading(spacing) }
        is SubscribeState.Error -> ClashCard(onClick = onReload) {
            // The whole error card is clickable and calls onReload, so tapping it retries. The
            // message comes from a resource, not from the error.
            Text(stringResource(R.string.v2_error_get_subscription_failed), color = MaterialTheme.colorScheme.error)
            V2BoardHomeHeroToolbar(spacing)
        }
        is SubscribeState.Success -> Column(verticalArrangement = Arrangement.spacedBy(spacing.sm)) {
            val info = subscribeState.subscribe
            // used is the sum of u and d.
            val used = info.u + info.d
            // The fraction is clamped to the range 0 to 1, and a non-positive transferEnable gives
            // 0 instead of dividing by zero. For example, transferEnable 1000 with used 250 gives
            // 0.25, used 1500 gives 1.0, and transferEnable 0 gives 0.
            val percent = if (info.transferEnable > 0) (used.toFloat() / info.transferEnable).coerceIn(0f, 1f) else 0f
            // Zero padding leaves SubscribeInfoCardContent in charge of its own insets.
            ClashCard(contentPadding = PaddingValues(0.dp)) {
                // A null plan falls back to the no-plan text.
                SubscribeInfoCardContent(spacing, info.plan?.name ?: stringResource(R.string.v2_home_no_plan), info, percent, used)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(spacing.sm)) {
                // While loading, the import button shows its spinner and is disabled, so a second
                // import can't be started from it. The buy button stays enabled.
                ClashButton(stringResource(R.string.v2_home_import_subscription), onImport, Modifier.weight(1f), isLoading = loading, enabled = !loading)
                ClashButton(stringResource(R.string.v2_home_buy_plan), onBuyPlan, Modifier.weight(1f), ClashButtonStyle.Secondary)
            }
        }
    }
}

// Notice detail (NoticeContent id 0): title and the rich content, closed by its button.
@Composable
internal fun DashboardNoticeDetailDialog(notice: Notice, onDismiss: () -> Unit) {
    val textColor = MaterialTheme.colorScheme.onSurface
    // A tap outside or a back press goes to the same onDismiss as the close button, so the caller
    // clears its state the same way on every path.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.v2_action_close)) } },
        title = { TranslatableText(notice.title, fontWeight = FontWeight.Bold) },
        text = {
            Column(Modifier.heightIn(max = 480.dp).verticalScroll(rememberScrollState())) {
                // The enclosing column caps the body at 480dp and scrolls it, so a long notice
                // scrolls inside the dialog instead of growing it.
                ClashRichText(notice.content, Modifier.fillMaxWidth(), "Html", MaterialTheme.typography.bodyMedium, textColor, true)
            }
        },
    )
}

/**
 * The muted small label sits above the emphasized value, and the caller's modifier sets the width.
 */
@Composable
internal fun SubscriptionMetricItem(label: String, value: String, modifier: Modifier) {
    Column(modifier) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        Text(value, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
internal fun LoadingHint(text: String, spacing: ClashSpacing) {
    // A 20dp spinner with a 2dp stroke sits beside small text, both inset by spacing.sm.
    Row(Modifier.padding(spacing.sm), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(spacing.sm)) {
        CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
        Text(text, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
internal fun SuccessCard(message: String, spacing: ClashSpacing) {
    // The background is the success color at 10% alpha, while the icon and text use it at full
    // strength.
    ClashCard(containerColor = ClashPalette.success.copy(alpha = 0.1f), contentPadding = PaddingValues(spacing.md)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(spacing.sm)) {
            Icon(Icons.Filled.CheckCircle, null, tint = ClashPalette.success)
            Text(message, color = ClashPalette.success, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

// Rounded tile of sizeDp holding the icon at half that size.
@Composable
internal fun ClashFeatureIcon(icon: ImageVector, sizeDp: Int, containerColor: Color, iconTint: Color) {
    // clip comes before background so that the fill follows the 10dp rounded shape. Reversing the
    // two would paint square corners.
    Box(
        Modifier.size(sizeDp.dp).clip(RoundedCornerShape(10.dp)).background(containerColor),
        contentAlignment = Alignment.Center,
    ) {
        // Integer division sets the icon size. A sizeDp of 40 gives a 20dp icon, and 41 also gives
        // 20dp.
        Icon(icon, contentDescription = null, modifier = Modifier.size((sizeDp / 2).dp), tint = iconTint)
    }
}

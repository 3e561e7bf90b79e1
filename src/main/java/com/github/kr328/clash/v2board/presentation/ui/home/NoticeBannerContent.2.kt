/*
 * Builds pieces of the home and navigation UI in Jetpack Compose: a paged notice banner, feature
 * cards for a lazy grid, plan cards for a lazy list, and three navigation destinations. The banner
 * and item builders take their data and click callbacks from the caller and hold no state of their
 * own beyond remembered pager and summary values. The destinations read arguments from the back
 * stack entry and pass them to the checkout, forgot-password and plan-list screens. Each screen's
 * callbacks are wired to view model calls and back-stack pops.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.github.kr328.clash.v2board.data.api.model.response.Notice
import com.github.kr328.clash.v2board.data.api.model.response.PlanDetail
import com.github.kr328.clash.v2board.presentation.theme.ClashComponentElevation
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.theme.LocalClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.common.ClashCard
import com.github.kr328.clash.v2board.presentation.ui.common.TranslatableText
import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.ForgotPasswordScreen
import com.github.kr328.clash.v2board.presentation.ui.login.ForgotPasswordViewModel
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutScreen
import com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanCard
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanListScreen
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanViewModel

/**
 * Shows one page per notice, and tapping a page passes that notice back to the caller through
 * onNoticeClick.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ClashNoticeBanner(
    notices: List<Notice>,
    onNoticeClick: (Notice) -> Unit,
    spacing: ClashSpacing,
) {
    // The page count is given as a lambda that reads notices.size, so it tracks the list the pager
    // was last composed with.
    val pagerState = rememberPagerState { notices.size }
    // The effect is keyed on the notice list, so a new list cancels the running auto-scroll
    // coroutine and starts a fresh one against the same pager state.
    LaunchedEffect(notices, pagerState) { clashNoticeBannerAutoScroll(notices, pagerState) }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
    ) { page ->
        val notice = notices[page]
        // Collapse whitespace and cut the summary to 90 characters; blank summaries are hidden
        val summaryText = remember(notice.id, notice.content) {
            // For example, "Hello\n\n   world " becomes "Hello world". The 90-character cut is
            // applied after the whitespace is collapsed and trimmed. Keying remember on id and
            // content means the regex only runs again when one of them changes.
            notice.getPlainText()
                .replace("\\s+".toRegex(), " ")
                .trim()
                .take(90)
                .takeIf { it.isNotBlank() }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onNoticeClick(notice) },
        ) {
            // The image appears only when hasImage() is true, cropped to a fixed 140dp height
            // across the full width, so text-only notices have no empty image area.
            if (notice.hasImage()) {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(notice.imgUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = notice.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp),
                    contentScale = ContentScale.Crop,
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(spacing.cardPadding),
                verticalArrangement = Arrangement.spacedBy(spacing.xs),
            ) {
                // The title is held to one ellipsized line, so a long title cannot push the
                // summary out of the page.
                TranslatableText(
                    text = notice.title,
                    style = MaterialTheme.typography.titleLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // A null summary (blank after cleanup) leaves the title as the only text in the
                // padded column.
                summaryText?.let {
                    TranslatableText(
                        text = it,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * Adds one grid cell per feature entry, each a card with a logo on the left and a pill-shaped
 * message on the right.
 */
internal fun LazyGridScope.aboutFeatureItems(
    features: List<V2BoardFeatureEntry>,
    spacing: ClashSpacing,
    uriHandler: UriHandler,
) {
    items(features) { entry ->
        // An explicit click handler wins, otherwise the entry's link is opened; without either the card does nothing
        val cardClick = entry.onClick
            ?: entry.url?.let { url -> { uriHandler.openUri(url) } }
            ?: {}
        ClashCard(
            onClick = cardClick,
            elevation = ClashComponentElevation.Card,
            containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
            contentPadding = PaddingValues(spacing.md),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(spacing.sm),
            ) {
                // Logo with background
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainerHigh),
                    contentAlignment = Alignment.Center,
                ) {
                    // The 36dp logo sits centered in the 48dp tinted box, which leaves a 6dp
                    // margin on each side.
                    Image(
                        painter = painterResource(id = entry.imageRes),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        contentScale = ContentScale.Fit,
                    )
                }

                // The weight lets the pill take the rest of the row, but widthIn caps it at 180dp.
                // The 999dp corner radius is larger than any height it reaches, so both ends are
                // always fully rounded.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .widthIn(max = 180.dp)
                        .clip(RoundedCornerShape(999.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                        .padding(horizontal = spacing.md, vertical = spacing.sm),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Text(
                        text = entry.message,
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Start,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

internal fun LazyListScope.planItems(
    plans: List<PlanDetail>,
    selectedPeriods: Map<Int, String>,
    onPurchase: (PlanDetail, String) -> Unit,
) {
    // A plan's purchase callback fires only when selectedPeriods holds an entry for that plan's
    // id. With no period chosen, tapping the card does nothing.
    items(plans) { plan ->
        PlanCard(LocalClashSpacing.current, plan) { selectedPeriods[plan.id]?.let { onPurchase(plan, it) } }
    }
}

/**
 * Builds the checkout destination from the navigation arguments and decides what happens when
 * checkout is left or completed.
 */
@Composable
internal fun CheckoutDestination(
    entry: NavBackStackEntry,
    orderViewModel: OrderViewModel,
    navController: NavHostController,
    dashboardViewModel: DashboardViewModel,
) {
    // A missing arguments bundle falls back to an empty trade number and period and to 0 for
    // amount and plan id, so the screen always gets non-null values.
    val tradeNo = entry.arguments?.getString("tradeNo") ?: ""
    val amount = entry.arguments?.getInt("amount") ?: 0
    val planId = entry.arguments?.getInt("planId") ?: 0
    val period = entry.arguments?.getString("period") ?: ""
    CheckoutScreen(
        orderViewModel,
        tradeNo,
        amount,
        planId,
        period,
        {
            // The order view model's checkout state is reset before popping, so it does not carry
            // over into the next checkout.
            orderViewModel.resetCheckout()
            navController.popBackStack()
        },
        {
            // On this path the subscription info is reloaded before the reset and pop, so the
            // dashboard reflects the finished order.
            dashboardViewModel.loadSubscribeInfo()
            orderViewModel.resetCheckout()
            navController.popBackStack()
        },
    )
}

@Composable
internal fun ForgotPasswordDestination(
    email: String,
    viewModel: ForgotPasswordViewModel,
    navController: NavHostController,
) {
    // Both screen callbacks do the same thing: they pop back to the previous destination.
    ForgotPasswordScreen(
        email,
        viewModel,
        { navController.popBackStack() },
        { navController.popBackStack() },
    )
}

@Composable
internal fun PlanListDestination(
    planViewModel: PlanViewModel,
    navController: NavHostController,
    orderViewModel: OrderViewModel,
) {
    // The first callback goes back. The second only forwards the chosen plan id and period to
    // createOrder and does not navigate itself.
    PlanListScreen(
        planViewModel,
        { navController.popBackStack() },
        { planId: Int, period: String -> orderViewModel.createOrder(planId, period) },
    )
}

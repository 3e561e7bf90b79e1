package com.github.kr328.clash.v2board.presentation.ui.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Advances the notice banner to the next page every 5 seconds, wrapping around.
internal suspend fun CoroutineScope.clashNoticeBannerAutoScroll(
    list: List<*>,
    pagerState: PagerState,
) {
    // With zero or one notice there is nothing to rotate, and returning here also avoids a modulo
    // by zero below.
    if (list.size <= 1) return
    while (isActive) {
        delay(5000L)
        // Wraps to the first page: with 3 notices, page 2 moves to (2 + 1) % 3 = 0.
        pagerState.animateScrollToPage((pagerState.currentPage + 1) % list.size)
    }
}

/*
 * Connects feature screens to the navigation controller and renders single list entries. Each
 * Content function wraps one screen and maps its back callback to popBackStack, so leaving a
 * feature removes its entry. The Item functions draw one notice, message or feature card. The
 * object holds no state of its own: callers pass in view models and controllers, and for notices a
 * MutableState that records the selection.
 */
package com.github.kr328.clash.v2board.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.github.kr328.clash.v2board.data.api.model.response.Notice
import com.github.kr328.clash.v2board.data.api.model.response.Ticket
import com.github.kr328.clash.v2board.data.api.model.response.TicketMessage
import com.github.kr328.clash.v2board.presentation.components.ClashCard
import com.github.kr328.clash.v2board.presentation.theme.ClashComponentElevation
import com.github.kr328.clash.v2board.presentation.theme.ClashSpacing
import com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardRedeemScreen
import com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardViewModel
import com.github.kr328.clash.v2board.presentation.ui.home.V2BoardFeatureEntry
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteScreen
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteViewModel
import com.github.kr328.clash.v2board.presentation.ui.notice.NoticeCard
import com.github.kr328.clash.v2board.presentation.ui.notice.NoticeListScreen
import com.github.kr328.clash.v2board.presentation.ui.notice.NoticeViewModel
import com.github.kr328.clash.v2board.presentation.ui.ticket.MessageCard
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficChartScreen
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficViewModel

/**
 * 各功能模块内容适配器
 */
object V2BoardContentScreens {

  // ========== Invite ==========

  @Composable
  fun InviteContent(viewModel: InviteViewModel, navController: NavHostController) {
    // Back pops the invite entry off the stack.
    InviteScreen(
      viewModel = viewModel,
      onNavigateBack = { navController.popBackStack() },
    )
  }

  // ========== Traffic ==========

  @Composable
  fun TrafficContent(viewModel: TrafficViewModel, navController: NavHostController) {
    // Back pops the traffic-chart entry.
    TrafficChartScreen(
      viewModel = viewModel,
      onNavigateBack = { navController.popBackStack() },
    )
  }

  // ========== Notice ==========

  @Composable
  fun NoticeContent(viewModel: NoticeViewModel, navController: NavHostController) {
    // Back pops the notice-list entry.
    NoticeListScreen(
      viewModel = viewModel,
      onNavigateBack = { navController.popBackStack() },
    )
  }

  // 点击公告时记录为当前选中的公告
  @Composable
  fun NoticeItem(notice: Notice, selectedNotice: MutableState<Notice?>) {
    // remember(notice) returns the same click lambda across recompositions until the notice
    // changes. The lambda writes this notice into the caller-owned selectedNotice state.
    NoticeCard(
      notice = notice,
      onClick = remember(notice) { { selectedNotice.value = notice } },
    )
  }

  // ========== Ticket ==========

  @Composable
  fun MessageItem(message: TicketMessage, ticket: Ticket) {
    // Only the ticket's userId is taken from the ticket and passed along with the message.
    MessageCard(
      message = message,
      ticketUserId = ticket.userId,
    )
  }

  // ========== Giftcard ==========

  @Composable
  fun GiftCardContent(viewModel: GiftCardViewModel, navController: NavHostController) {
    // This screen names its back callback onBackClick, but it still pops the entry the same way as
    // the other Content functions.
    GiftCardRedeemScreen(
      viewModel = viewModel,
      onBackClick = { navController.popBackStack() },
    )
  }

  // ========== About ==========

  @Composable
  fun FeatureItem(entry: V2BoardFeatureEntry, spacing: ClashSpacing) {
    // 未设置点击事件时使用空操作
    val onClick = entry.onClick ?: remember { {} }
    // When entry.onClick is null, a remembered empty lambda is used, so tapping the card does
    // nothing. Padding is spacing.md on every side.
    ClashCard(
      onClick = onClick,
      elevation = ClashComponentElevation.Card,
      containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
      contentPadding = PaddingValues(spacing.md),
    ) {
      // The card shows only the entry's title, in the titleSmall style.
      Text(
        text = entry.title,
        style = MaterialTheme.typography.titleSmall,
      )
    }
  }
}

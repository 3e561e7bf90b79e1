/*
 * Registers three ticket destinations (list, detail and create) that all share one TicketViewModel
 * supplied by the caller. The list moves forward either to a detail route built from a ticket id
 * or to the fixed create route. Every back action, and finishing a creation, calls navigateUp,
 * which returns to the entry below the current one.
 */
package com.github.kr328.clash.v2board.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketViewModel

/**
 * 工单屏幕包装
 */
fun NavGraphBuilder.TicketScreens(
  ticketViewModel: TicketViewModel,
  navController: NavHostController,
) {
  // 工单列表
  composable(Screen.TicketList.route) {
    // Each forward navigation pushes a new entry, so navigateUp from detail or create lands back
    // on this list when it was opened from here.
    com.github.kr328.clash.v2board.presentation.ui.ticket.TicketListScreen(
      ticketViewModel = ticketViewModel,
      onNavigateBack = { navController.navigateUp() },
      onNavigateToDetail = { ticketId -> navController.navigate(Screen.TicketDetail.createRoute(ticketId)) },
      onNavigateToCreate = { navController.navigate(Screen.CreateTicket.route) },
    )
  }

  // 工单详情
  composable(
    route = Screen.TicketDetail.route,
    arguments = listOf(navArgument("ticketId") { type = NavType.IntType }),
  ) { backStackEntry ->
    val ticketId = backStackEntry.arguments?.getInt("ticketId") ?: 0
    // The id is declared as NavType.IntType; if the arguments bundle is null it becomes 0, so
    // createRoute(7) gives 7 here.
    com.github.kr328.clash.v2board.presentation.ui.ticket.TicketDetailScreen(
      ticketId = ticketId,
      ticketViewModel = ticketViewModel,
      onNavigateBack = { navController.navigateUp() },
    )
  }

  // 创建工单
  composable(Screen.CreateTicket.route) {
    // Success and cancel both call navigateUp, so after a ticket is created the user leaves this
    // screen just as if they had pressed back.
    com.github.kr328.clash.v2board.presentation.ui.ticket.CreateTicketScreen(
      ticketViewModel = ticketViewModel,
      onTicketCreated = { navController.navigateUp() },
      onNavigateBack = { navController.navigateUp() },
    )
  }
}

/*
 * Registers the knowledge-base list and detail destinations on a navigation graph. Both
 * destinations share the single KnowledgeViewModel passed in by the caller, so they work from the
 * same view-model state. The list pushes a detail route built from an article id, and the detail
 * destination reads that id back as an Int argument.
 */
package com.github.kr328.clash.v2board.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeViewModel

/**
 * 知识库屏幕包装
 */
fun NavGraphBuilder.KnowledgeScreens(
  knowledgeViewModel: KnowledgeViewModel,
  navController: NavHostController,
) {
  // 知识列表
  composable(Screen.KnowledgeList.route) {
    // Choosing an article pushes the detail entry above this list, so popping from the detail
    // screen returns here.
    com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeListScreen(
      viewModel = knowledgeViewModel,
      onNavigateBack = { navController.popBackStack() },
      onNavigateToDetail = { articleId ->
        navController.navigate(Screen.KnowledgeDetail.createRoute(articleId))
      },
    )
  }

  // 知识详情
  composable(
    route = Screen.KnowledgeDetail.route,
    arguments = listOf(navArgument("articleId") { type = NavType.IntType }),
  ) { backStackEntry ->
    val articleId = backStackEntry.arguments?.getInt("articleId") ?: 0
    // If the arguments bundle is null, the id falls back to 0 instead of failing; a route from
    // createRoute(12) yields 12.
    com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeDetailScreen(
      articleId = articleId,
      viewModel = knowledgeViewModel,
      onNavigateBack = { navController.popBackStack() },
    )
  }
}

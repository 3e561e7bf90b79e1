/*
 * Declares the app's navigation graph: each route string maps to one screen, which gets shared
 * view models and callbacks that call navigate or popBackStack on the same controller. The caller
 * supplies the view models, and each one is shared across routes; for example, orderViewModel
 * carries state from orders through checkout_pending to checkout. Purchases and recharges go
 * through checkout_pending/{planId}/{period}/{depositAmount}, which, once an order exists, moves
 * on to checkout/{tradeNo}/{amount}/{planId}/{period}. Typed route arguments are declared with
 * navArgument and read back from each entry's arguments bundle, with defaults when the bundle is
 * missing.
 */
package com.github.kr328.clash.v2board.presentation.navigation

import android.content.Intent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.dashboard.VpnStateManager
import com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardRedeemScreen
import com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardViewModel
import com.github.kr328.clash.v2board.presentation.ui.home.V2BoardHomeScreen
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteScreen
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteViewModel
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeDetailScreen
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeListScreen
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.ForgotPasswordScreen
import com.github.kr328.clash.v2board.presentation.ui.login.ForgotPasswordViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.LoginScreen
import com.github.kr328.clash.v2board.presentation.ui.login.LoginViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.RegisterScreen
import com.github.kr328.clash.v2board.presentation.ui.login.RegisterViewModel
import com.github.kr328.clash.v2board.presentation.ui.notice.NoticeListScreen
import com.github.kr328.clash.v2board.presentation.ui.notice.NoticeViewModel
import com.github.kr328.clash.v2board.presentation.ui.home.CheckoutDestination
import com.github.kr328.clash.v2board.presentation.ui.order.CheckoutPendingScreen
import com.github.kr328.clash.v2board.presentation.ui.order.OrderListScreen
import com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanListScreen
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanViewModel
import com.github.kr328.clash.v2board.presentation.ui.ticket.CreateTicketScreen
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketDetailScreen
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketListScreen
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketViewModel
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficChartScreen
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficViewModel
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterScreen
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterViewModel

/**
 * startDestination must be one of the route strings registered below. onNavigate receives the
 * intents the home screen raises when VPN permission is needed, and onBack is forwarded to the
 * home screen.
 */
@Composable
fun V2BoardNavigation(
    navController: NavHostController,
    startDestination: String,
    appDisplayName: String,
    loginViewModel: LoginViewModel,
    registerViewModel: RegisterViewModel,
    forgotPasswordViewModel: ForgotPasswordViewModel,
    dashboardViewModel: DashboardViewModel,
    userCenterViewModel: UserCenterViewModel,
    orderViewModel: OrderViewModel,
    planViewModel: PlanViewModel,
    ticketViewModel: TicketViewModel,
    noticeViewModel: NoticeViewModel,
    knowledgeViewModel: KnowledgeViewModel,
    inviteViewModel: InviteViewModel,
    trafficViewModel: TrafficViewModel,
    giftCardViewModel: GiftCardViewModel,
    vpnStateManager: VpnStateManager,
    onNavigate: (Intent) -> Unit,
    onBack: () -> Unit,
) {
    // A forward move slides the new screen up from its full height while fading it in, and only
    // fades out the screen left behind. Going back fades the revealed screen in and slides the
    // popped one down and out.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        enterTransition = { slideInVertically(initialOffsetY = { it }) + fadeIn() },
        exitTransition = { fadeOut() },
        popEnterTransition = { fadeIn() },
        popExitTransition = { slideOutVertically(targetOffsetY = { it }) + fadeOut() }
    ) {
        composable("login") {
            // NavigateHomeAction returns a lambda, so remember keeps that action across
            // recompositions and rebuilds it only when one of the three keys changes. Nothing is
            // loaded until the screen calls it.
            val navigateToHome = remember(dashboardViewModel, planViewModel, navController) {
                NavigateHomeAction(dashboardViewModel, planViewModel, navController)
            }
            // Register and forgot_password are pushed on top of login, which is why both screens
            // return with a plain popBackStack.
            val navigateToRegister = remember(navController) { { navController.navigate("register") } }
            val navigateToForgot = remember(navController) { { navController.navigate("forgot_password") } }
            LoginScreen(appDisplayName, loginViewModel, navigateToHome, navigateToRegister, navigateToForgot)
        }
        // fromRegister makes the home action pop the register entry. Entries below it stay, such
        // as login when register was opened from there.
        composable("register") {
            val navigateToHome = remember(dashboardViewModel, planViewModel, navController) {
                NavigateHomeAction(dashboardViewModel, planViewModel, navController, fromRegister = true)
            }
            // The explicit () -> Unit type is needed because popBackStack returns Boolean, which
            // would otherwise make the lambda's type () -> Boolean.
            val navigateToLogin = remember<() -> Unit>(navController) { { navController.popBackStack() } }
            RegisterScreen(appDisplayName, registerViewModel, navigateToHome, navigateToLogin)
        }
        composable("forgot_password") {
            val navigateBack = remember<() -> Unit>(navController) { { navController.popBackStack() } }
            ForgotPasswordScreen(appDisplayName, forgotPasswordViewModel, navigateBack)
        }
        composable("home") {
            // Logging out resets every account-bound view model, then shows login with an empty
            // back stack, so pressing back there cannot return to the signed-in screen.
            val logout = remember(navController) {
                // This is keyed only on navController, so the view models captured on first
                // composition stay in the action even if different instances are passed later.
                ResetStatesAndLogout(
                    dashboardViewModel, planViewModel, orderViewModel, ticketViewModel, inviteViewModel,
                    trafficViewModel, giftCardViewModel, userCenterViewModel, navController
                )
            }
            // Both purchase callbacks reset the order view model's create-order and
            // subscription-check states before opening checkout_pending. A plan purchase puts the
            // current value of planViewModel.depositAmount in the last segment. A recharge uses
            // planId 0 and period deposit, and a null amount becomes 0, which the pending screen
            // reads as no deposit; for example, amount 50 gives checkout_pending/0/deposit/50.
            V2BoardHomeScreen(
                appDisplayName = appDisplayName,
                dashboardViewModel = dashboardViewModel,
                loginViewModel = loginViewModel,
                registerViewModel = registerViewModel,
                planViewModel = planViewModel,
                inviteViewModel = inviteViewModel,
                userCenterViewModel = userCenterViewModel,
                vpnStateManager = vpnStateManager,
                onVpnPermissionRequired = onNavigate,
                onPlanPurchase = { planId, period ->
                    orderViewModel.resetCreateOrderState()
                    orderViewModel.resetSubscriptionCheckState()
                    navController.navigate("checkout_pending/$planId/$period/${planViewModel.depositAmount.value}") {
                        // launchSingleTop stops repeated taps from stacking a second
                        // checkout_pending entry while one is already on top.
                        launchSingleTop = true
                    }
                },
                onRecharge = { amount ->
                    orderViewModel.resetCreateOrderState()
                    orderViewModel.resetSubscriptionCheckState()
                    navController.navigate("checkout_pending/0/deposit/${amount ?: 0}")
                },
                onNavigateToOrders = { navController.navigate("orders") },
                onNavigateToTickets = { navController.navigate("tickets") },
                onNavigateToNotices = { navController.navigate("notices") },
                onNavigateToKnowledge = { navController.navigate("knowledge") },
                onNavigateToTrafficChart = { navController.navigate("traffic_chart") },
                onNavigateToGiftCard = { navController.navigate("gift_card") },
                onLogout = logout,
                onBack = { onBack() }
            )
        }
        // A plan picked here reads depositAmount at tap time, as the home screen's purchase
        // callback does, and goes to the same pending route.
        composable("plans") {
            PlanListScreen(
                viewModel = planViewModel,
                onBack = { navController.popBackStack() },
                onPlanClick = { planId, period ->
                    navController.navigate("checkout_pending/$planId/$period/${planViewModel.depositAmount.value}") {
                        launchSingleTop = true
                    }
                }
            )
        }
        // tradeNo and period are free text, so they are URL-encoded to keep characters such as a
        // slash from splitting the route into extra segments. amount and planId are numbers and go
        // in as they are.
        composable("orders") {
            OrderListScreen(
                orderViewModel = orderViewModel,
                onNavigateBack = { navController.popBackStack() },
                onNavigateToCheckout = { tradeNo, totalAmount, planId, period ->
                    val encodedTrade = java.net.URLEncoder.encode(tradeNo, "UTF-8")
                    val encodedPeriod = java.net.URLEncoder.encode(period, "UTF-8")
                    navController.navigate("checkout/$encodedTrade/$totalAmount/$planId/$encodedPeriod") {
                        launchSingleTop = true
                    }
                }
            )
        }
        // When this entry's arguments are built, the amount and planId segments are parsed as Int
        // and the other two as String.
        composable(
            "checkout/{tradeNo}/{amount}/{planId}/{period}",
            arguments = listOf(
                navArgument("tradeNo") { type = NavType.StringType },
                navArgument("amount") { type = NavType.IntType },
                navArgument("planId") { type = NavType.IntType },
                navArgument("period") { type = NavType.StringType }
            )
        ) {
            // CheckoutDestination receives the whole back stack entry, whose arguments bundle
            // holds these four typed values.
            CheckoutDestination(it, orderViewModel, navController, dashboardViewModel)
        }

        composable(
            "checkout_pending/{planId}/{period}/{depositAmount}",
            arguments = listOf(
                navArgument("planId") { type = NavType.IntType },
                navArgument("period") { type = NavType.StringType },
                navArgument("depositAmount") { type = NavType.IntType }
            )
        ) {
            // If the arguments bundle is missing, this falls back to plan 0, an empty period and,
            // through the filter below, no deposit.
            CheckoutPendingScreen(
                viewModel = orderViewModel,
                planId = it.arguments?.getInt("planId") ?: 0,
                period = it.arguments?.getString("period") ?: "",
                // A deposit amount of zero or less means no deposit was requested
                depositAmount = (it.arguments?.getInt("depositAmount") ?: 0).takeIf { amount -> amount > 0 },
                onBack = {
                    navController.navigate("plans") {
                        // When orders is on the stack, back pops orders and everything above it,
                        // then opens plans; for example, home, orders, checkout_pending becomes
                        // home, plans.
                        popUpTo("orders") { inclusive = true }
                    }
                },
                onOrderCreated = { tradeNo, totalAmount, planId, period ->
                    val encodedTrade = java.net.URLEncoder.encode(tradeNo, "UTF-8")
                    val encodedPeriod = java.net.URLEncoder.encode(period, "UTF-8")
                    navController.navigate("checkout/$encodedTrade/$totalAmount/$planId/$encodedPeriod") {
                        // When orders is on the stack, it and the pending screen are popped before
                        // checkout opens, so home, orders, checkout_pending becomes home,
                        // checkout. The trade number and period are encoded as in the orders
                        // route.
                        popUpTo("orders") { inclusive = true }
                        launchSingleTop = true
                    }
                },
                onViewOrders = { navController.navigate("orders") },
                onRetry = { navController.popBackStack() }
            )
        }
        // The ticket list, detail and create screens all use the single ticketViewModel passed to
        // this graph.
        composable("tickets") {
            TicketListScreen(
                ticketViewModel = ticketViewModel,
                onNavigateBack = { navController.popBackStack() },
                onNavigateToDetail = { ticketId ->
                    navController.navigate("ticket_detail/$ticketId")
                },
                onNavigateToCreate = {
                    navController.navigate("create_ticket")
                }
            )
        }
        // The list pushes ticket_detail/<id>; for example, ticket 7 opens ticket_detail/7, and the
        // id is parsed back here as an Int.
        composable(
            "ticket_detail/{ticketId}",
            arguments = listOf(navArgument("ticketId") { type = NavType.IntType })
        ) {
            // The ticket id falls back to 0 when the entry has no arguments bundle.
            TicketDetailScreen(
                ticketId = it.arguments?.getInt("ticketId") ?: 0,
                ticketViewModel = ticketViewModel,
                onNavigateBack = { navController.popBackStack() }
            )
        }
        // When this screen is opened from the ticket list, popping returns to that list.
        composable("create_ticket") {
            CreateTicketScreen(
                ticketViewModel = ticketViewModel,
                onNavigateBack = { navController.popBackStack() }
            )
        }
        // Invite, notices, traffic_chart and gift_card are leaf screens whose only navigation is
        // popping back.
        composable("invite") {
            InviteScreen(
                viewModel = inviteViewModel,
                onBack = { navController.popBackStack() }
            )
        }
        composable("notices") {
            NoticeListScreen(
                noticeViewModel = noticeViewModel,
                onBack = { navController.popBackStack() }
            )
        }
        composable("knowledge") {
            KnowledgeListScreen(
                knowledgeViewModel = knowledgeViewModel,
                onNavigateBack = { navController.popBackStack() },
                onNavigateToDetail = { articleId ->
                    navController.navigate("knowledge_detail/$articleId")
                }
            )
        }
        // This mirrors the ticket detail route: the article id is parsed as an Int and falls back
        // to 0 when there is no arguments bundle.
        composable(
            "knowledge_detail/{articleId}",
            arguments = listOf(navArgument("articleId") { type = NavType.IntType })
        ) {
            KnowledgeDetailScreen(
                articleId = it.arguments?.getInt("articleId") ?: 0,
                knowledgeViewModel = knowledgeViewModel,
                onNavigateBack = { navController.popBackStack() }
            )
        }
        composable("traffic_chart") {
            TrafficChartScreen(
                viewModel = trafficViewModel,
                onBack = { navController.popBackStack() }
            )
        }
        composable("gift_card") {
            GiftCardRedeemScreen(
                viewModel = giftCardViewModel,
                onBackClick = { navController.popBackStack() }
            )
        }
        // Recharging here follows the same reset-then-checkout_pending path as the home screen.
        // Logging out navigates to login and pops user_center and anything above it, while entries
        // below user_center stay on the stack.
        composable("user_center") {
            UserCenterScreen(
                viewModel = userCenterViewModel,
                onRecharge = { amount ->
                    orderViewModel.resetCreateOrderState()
                    orderViewModel.resetSubscriptionCheckState()
                    navController.navigate("checkout_pending/0/deposit/${amount ?: 0}")
                },
                onBack = { navController.popBackStack() },
                onLogout = {
                    navController.navigate("login") {
                        popUpTo("user_center") { inclusive = true }
                    }
                }
            )
        }
    }
}

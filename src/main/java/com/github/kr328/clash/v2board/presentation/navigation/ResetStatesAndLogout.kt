/*
 * Logs the user out and returns every signed-in screen's view model to its starting values. The
 * dashboard model's own logout runs first. Then the backing state holders of the plan, order,
 * ticket, invite, traffic, gift-card and user-center models are overwritten directly. Content
 * states go back to Loading, action states to Idle, and cached collections to empty or null. Only
 * after all of that does it navigate to the login route. The object is used as a no-argument
 * function.
 */
package com.github.kr328.clash.v2board.presentation.navigation

class ResetStatesAndLogout(
    private val dashboardViewModel: com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel,
    private val planViewModel: com.github.kr328.clash.v2board.presentation.ui.plan.PlanViewModel,
    private val orderViewModel: com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel,
    private val ticketViewModel: com.github.kr328.clash.v2board.presentation.ui.ticket.TicketViewModel,
    private val inviteViewModel: com.github.kr328.clash.v2board.presentation.ui.invite.InviteViewModel,
    private val trafficViewModel: com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficViewModel,
    private val giftCardViewModel: com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardViewModel,
    private val userCenterViewModel: com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterViewModel,
    private val navController: androidx.navigation.NavHostController
) : () -> Unit {
    override fun invoke() {
        // 重置依赖登录状态的ViewModel
        dashboardViewModel.logout()
        // 重置所有ViewModel状态（只更新状态，不调用suspend方法）
        planViewModel._uiState.value = com.github.kr328.clash.v2board.presentation.ui.plan.PlanListState.Loading
        planViewModel._googlePlayPrices.value = emptyMap()
        
        // The order list restarts at Loading. Every in-flight order, payment, checkout, status and
        // Google Play step is returned to Idle, so nothing from the previous session survives.
        orderViewModel._orderListState.value = com.github.kr328.clash.v2board.presentation.ui.order.OrderListState.Loading
        orderViewModel._createOrderState.value = com.github.kr328.clash.v2board.presentation.ui.order.CreateOrderState.Idle
        orderViewModel._paymentMethodsState.value = com.github.kr328.clash.v2board.presentation.ui.order.PaymentMethodsState.Idle
        orderViewModel._checkoutState.value = com.github.kr328.clash.v2board.presentation.ui.order.CheckoutState.Idle
        orderViewModel._orderStatusState.value = com.github.kr328.clash.v2board.presentation.ui.order.OrderStatusState.Idle
        orderViewModel._googlePlayPaymentState.value = com.github.kr328.clash.v2board.presentation.ui.order.GooglePlayPaymentState.Idle
        orderViewModel._googlePlayPrices.value = emptyMap()
        orderViewModel._subscriptionCheckState.value = com.github.kr328.clash.v2board.presentation.ui.order.SubscriptionCheckState.Idle
        // A pending upgrade product is dropped so that it cannot carry over to the next account
        // that logs in.
        orderViewModel.pendingUpgradeProductId = null
        
        ticketViewModel._ticketListState.value = com.github.kr328.clash.v2board.presentation.ui.ticket.TicketListState.Loading
        ticketViewModel._ticketDetailState.value = com.github.kr328.clash.v2board.presentation.ui.ticket.TicketDetailState.Idle
        ticketViewModel._createTicketState.value = com.github.kr328.clash.v2board.presentation.ui.ticket.CreateTicketState.Idle
        ticketViewModel._replyState.value = com.github.kr328.clash.v2board.presentation.ui.ticket.TicketReplyState.Idle
        
        // Invite data that describes the signed-in user is cleared to null or empty: the endpoint,
        // commission rate, overview and withdraw methods.
        inviteViewModel._state.value = com.github.kr328.clash.v2board.presentation.ui.invite.InviteState.Loading
        inviteViewModel._endpoint.value = null
        inviteViewModel._commissionRate.value = null
        inviteViewModel._detailsState.value = com.github.kr328.clash.v2board.presentation.ui.invite.InviteDetailsState.Idle
        inviteViewModel._overview.value = null
        inviteViewModel._transferState.value = com.github.kr328.clash.v2board.presentation.ui.invite.InviteOperationState.Idle
        inviteViewModel._withdrawState.value = com.github.kr328.clash.v2board.presentation.ui.invite.InviteOperationState.Idle
        inviteViewModel._withdrawMethods.value = emptyList()
        // This field goes back to true rather than to an empty value, matching the other reset
        // defaults' role of an unconstrained starting state.
        inviteViewModel._withdrawEnabled.value = true
        
        trafficViewModel._state.value = com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficState.Loading
        
        giftCardViewModel._state.value = com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardState.Idle
        
        // The user profile restarts at Loading. Each user-center operation, including Google Play
        // subscription and purchase restore, returns to Idle.
        userCenterViewModel._userInfo.value = com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterState.Loading
        userCenterViewModel._changePasswordState.value = com.github.kr328.clash.v2board.presentation.ui.usercenter.OperationState.Idle
        userCenterViewModel._updateSettingsState.value = com.github.kr328.clash.v2board.presentation.ui.usercenter.OperationState.Idle
        userCenterViewModel._resetSecurityState.value = com.github.kr328.clash.v2board.presentation.ui.usercenter.OperationState.Idle
        userCenterViewModel._googlePlaySubscriptionState.value = com.github.kr328.clash.v2board.presentation.ui.usercenter.GooglePlaySubscriptionState.Idle
        userCenterViewModel._restorePurchaseState.value = com.github.kr328.clash.v2board.presentation.ui.usercenter.OperationState.Idle
        
        // 导航到登录页
        navController.navigate("login") {
            // The existing back stack is popped inclusively before login is pushed, so Back from
            // the login screen does not lead into screens of the logged-out session.
            popUpTo(0) { inclusive = true }
        }
    }
}

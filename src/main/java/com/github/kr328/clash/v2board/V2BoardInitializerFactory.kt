package com.github.kr328.clash.v2board

import com.github.kr328.clash.v2board.data.api.interceptor.AuthInterceptor
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import com.github.kr328.clash.v2board.domain.usecase.auth.GetGuestConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.LoginUseCase
import com.github.kr328.clash.v2board.domain.usecase.content.GetKnowledgeDetailUseCase
import com.github.kr328.clash.v2board.domain.usecase.content.GetKnowledgeListUseCase
import com.github.kr328.clash.v2board.domain.usecase.content.GetNoticesUseCase
import com.github.kr328.clash.v2board.domain.usecase.giftcard.RedeemGiftCardUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GenerateInviteCodeUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetInviteDetailsUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetInviteStatsUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.GetUserCommConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.SubmitWithdrawUseCase
import com.github.kr328.clash.v2board.domain.usecase.invite.TransferCommissionUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CancelOrderUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CheckCouponUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CheckoutOrderUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.CreateOrderUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.GetOrderDetailUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.GetOrdersUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.GetPaymentMethodsUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.QueryOrderStatusUseCase
import com.github.kr328.clash.v2board.domain.usecase.plan.GetPlansUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.CloseTicketUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.CreateTicketUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.GetTicketDetailUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.GetTicketsUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.ReplyTicketUseCase
import com.github.kr328.clash.v2board.domain.usecase.traffic.GetTrafficLogUseCase
import com.github.kr328.clash.v2board.util.EndpointManager

/**
 * Factory exposed as a plain () -> Any. classId picks which object it builds, so the numbering is
 * a contract with whoever creates these factories and casts the result.
 */
internal class V2BoardInitializerFactory(
    private val initializer: V2BoardInitializer,
    private val classId: Int,
) : () -> Any {
    /**
     * Each call runs a constructor, so every invoke returns a new instance. Any classId outside
     * 0..28, negatives included, falls to the else branch and yields a RedeemGiftCardUseCase
     * instead of failing. A wrong id then shows up only where the caller casts the result.
     */
    override fun invoke(): Any = when (classId) {
        // Ids 0, 10 and 13 draw on appContext or preferences. Every other id wraps
        // initializer.repository.
        0 -> V2BoardPreferences(initializer.appContext)
        1 -> GetGuestConfigUseCase(initializer.repository)
        2 -> GetPlansUseCase(initializer.repository)
        3 -> CreateOrderUseCase(initializer.repository)
        4 -> GetOrdersUseCase(initializer.repository)
        5 -> GetOrderDetailUseCase(initializer.repository)
        6 -> CheckoutOrderUseCase(initializer.repository)
        7 -> QueryOrderStatusUseCase(initializer.repository)
        8 -> CancelOrderUseCase(initializer.repository)
        9 -> GetPaymentMethodsUseCase(initializer.repository)
        10 -> EndpointManager(initializer.preferences)
        11 -> {
            // The repository is still resolved even though the use case takes no arguments
            initializer.repository
            CheckCouponUseCase()
        }
        12 -> GetTicketsUseCase(initializer.repository)
        13 -> AuthInterceptor(initializer.preferences)
        14 -> GetTicketDetailUseCase(initializer.repository)
        15 -> CreateTicketUseCase(initializer.repository)
        16 -> ReplyTicketUseCase(initializer.repository)
        17 -> CloseTicketUseCase(initializer.repository)
        18 -> GetInviteStatsUseCase(initializer.repository)
        19 -> GenerateInviteCodeUseCase(initializer.repository)
        20 -> TransferCommissionUseCase(initializer.repository)
        21 -> LoginUseCase(initializer.repository)
        22 -> SubmitWithdrawUseCase(initializer.repository)
        23 -> GetInviteDetailsUseCase(initializer.repository)
        24 -> GetUserCommConfigUseCase(initializer.repository)
        25 -> GetNoticesUseCase(initializer.repository)
        26 -> GetKnowledgeListUseCase(initializer.repository)
        27 -> GetKnowledgeDetailUseCase(initializer.repository)
        // Renumbering or inserting a case shifts which object existing ids receive. New types need
        // an id not already used, and the else branch must stay last.
        28 -> GetTrafficLogUseCase(initializer.repository)
        else -> RedeemGiftCardUseCase(initializer.repository)
    }
}

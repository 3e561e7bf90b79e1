/*
 * Declares the contract the app uses for the panel backend, grouped into session, account,
 * content, order, ticket, invite and traffic calls. Every call suspends and reports its outcome as
 * a Result instead of throwing, so callers check for success or failure rather than catching. The
 * token flow and updateStoredToken expose the locally stored session token alongside the remote
 * calls.
 */
package com.github.kr328.clash.v2board.data.repository

import com.github.kr328.clash.v2board.data.api.model.response.CheckoutResponse
import com.github.kr328.clash.v2board.data.api.model.response.CouponCheckResponse
import com.github.kr328.clash.v2board.data.api.model.response.GiftCardRedeemResult
import com.github.kr328.clash.v2board.data.api.model.response.GooglePlayValidateRestoreResponse
import com.github.kr328.clash.v2board.data.api.model.response.GuestConfig
import com.github.kr328.clash.v2board.data.api.model.response.InviteDetail
import com.github.kr328.clash.v2board.data.api.model.response.InviteStats
import com.github.kr328.clash.v2board.data.api.model.response.Knowledge
import com.github.kr328.clash.v2board.data.api.model.response.Notice
import com.github.kr328.clash.v2board.data.api.model.response.OrderDetail
import com.github.kr328.clash.v2board.data.api.model.response.OrderItem
import com.github.kr328.clash.v2board.data.api.model.response.PaginatedResponse
import com.github.kr328.clash.v2board.data.api.model.response.PaymentMethod
import com.github.kr328.clash.v2board.data.api.model.response.PlanDetail
import com.github.kr328.clash.v2board.data.api.model.response.SubscribeInfo
import com.github.kr328.clash.v2board.data.api.model.response.Ticket
import com.github.kr328.clash.v2board.data.api.model.response.TrafficLog
import com.github.kr328.clash.v2board.data.api.model.response.UserCommConfig
import com.github.kr328.clash.v2board.data.api.model.response.UserInfo
import com.github.kr328.clash.v2board.domain.usecase.auth.LoginData
import com.github.kr328.clash.v2board.domain.usecase.ticket.TicketDetail
import kotlinx.coroutines.flow.Flow

/**
 * V2Board data repository
 */
interface V2BoardRepository {
    /**
     * Emits the stored token or null; V2BoardRepositoryImpl passes the preferences' flow straight
     * through.
     */
    val token: Flow<String?>
    /**
     * Replaces the stored token locally without any panel request.
     */
    suspend fun updateStoredToken(token: String)

    /**
     * Success carries the panel's login data; V2BoardRepositoryImpl then stores it together with
     * the email given here.
     */
    suspend fun login(email: String, password: String): Result<LoginData>
    suspend fun register(email: String, password: String, verifyCode: String, inviteCode: String): Result<LoginData>
    /**
     * type is forwarded unchanged in SendEmailVerifyRequest.
     */
    suspend fun sendEmailVerify(type: Int, email: String): Result<Unit>
    suspend fun forgotPassword(email: String, password: String, verifyCode: String): Result<Unit>
    suspend fun getGuestConfig(): Result<GuestConfig>
    /**
     * In V2BoardRepositoryImpl only local state is cleared, so it fails only if that clearing
     * throws.
     */
    suspend fun logout(): Result<Unit>

    suspend fun getUserInfo(): Result<UserInfo>
    suspend fun changePassword(oldPassword: String, newPassword: String): Result<Unit>
    suspend fun resetSecurity(): Result<String>
    /**
     * Either reminder may be null; both travel in one UpdateUserSettingsRequest.
     */
    suspend fun updateUserSettings(remindExpire: Int?, remindTraffic: Int?): Result<Unit>
    suspend fun validateRestorePurchase(purchaseToken: String, productId: String): Result<GooglePlayValidateRestoreResponse>
    suspend fun getSubscribe(): Result<SubscribeInfo>

    suspend fun getNotices(): Result<List<Notice>>
    /**
     * The panel's per-category map comes back flattened into one list, so the grouping is lost,
     * and no keyword is sent.
     */
    suspend fun getKnowledgeList(language: String?): Result<List<Knowledge>>
    suspend fun getKnowledgeDetail(id: Int): Result<Knowledge>

    suspend fun getPlans(): Result<List<PlanDetail>>
    suspend fun createOrder(planId: Int, period: String, depositAmount: Int?): Result<String>
    suspend fun checkCoupon(code: String, planId: Int): Result<CouponCheckResponse>
    suspend fun getOrders(): Result<List<OrderItem>>
    suspend fun getOrderDetail(tradeNo: String): Result<OrderDetail>
    suspend fun getPaymentMethods(): Result<List<PaymentMethod>>
    /**
     * Unlike the data getters, missing data does not fail here; it yields null fields instead.
     */
    suspend fun checkout(paymentId: Int, tradeNo: String): Result<CheckoutResponse>
    /**
     * The panel's raw status number is passed through unmapped.
     */
    suspend fun checkOrderStatus(tradeNo: String): Result<Int>
    suspend fun cancelOrder(tradeNo: String): Result<Unit>

    suspend fun getTickets(): Result<List<Ticket>>
    suspend fun getTicketDetail(id: Int): Result<TicketDetail>
    suspend fun createTicket(subject: String, level: Int, message: String): Result<Unit>
    suspend fun replyTicket(id: Int, message: String): Result<Unit>
    suspend fun closeTicket(id: Int): Result<Unit>

    suspend fun getInviteStats(): Result<InviteStats>
    suspend fun generateInviteCode(): Result<String?>
    /**
     * Missing data or total give an empty page and 0, so only exceptions fail.
     */
    suspend fun getInviteDetails(page: Int, pageSize: Int): Result<PaginatedResponse<InviteDetail>>
    suspend fun getUserCommConfig(): Result<UserCommConfig>
    /**
     * Succeeds with the panel's message, possibly null, rather than with data.
     */
    suspend fun transferCommission(transferAmount: Int): Result<String?>
    suspend fun submitWithdrawTicket(withdrawMethod: String, withdrawAccount: String): Result<String?>

    suspend fun getTrafficLog(): Result<List<TrafficLog>>
    /**
     * Backed by an unwrapped answer type, so success does not hinge on ApiResponse.data.
     */
    suspend fun redeemGiftCard(code: String): Result<GiftCardRedeemResult>
}

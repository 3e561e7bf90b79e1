/*
 * Implements V2BoardRepository over the Retrofit service and the preferences store through three
 * wrappers: call for answers that must carry data, done for acknowledgements whose data is
 * ignored, and session, which runs call and then saves the login data. checkout, getInviteDetails,
 * transferCommission, submitWithdrawTicket and redeemGiftCard read their answers directly instead.
 * Since runCatching catches Throwable, a coroutine CancellationException also ends up as
 * Result.failure rather than propagating.
 */
package com.github.kr328.clash.v2board.data.repository

import com.github.kr328.clash.v2board.data.api.V2BoardApiService
import com.github.kr328.clash.v2board.data.api.model.request.ChangePasswordRequest
import com.github.kr328.clash.v2board.data.api.model.request.CheckoutRequest
import com.github.kr328.clash.v2board.data.api.model.request.CouponCheckRequest
import com.github.kr328.clash.v2board.data.api.model.request.CreateOrderRequest
import com.github.kr328.clash.v2board.data.api.model.request.CreateTicketRequest
import com.github.kr328.clash.v2board.data.api.model.request.ForgotPasswordRequest
import com.github.kr328.clash.v2board.data.api.model.request.GooglePlayValidateRestoreRequest
import com.github.kr328.clash.v2board.data.api.model.request.LoginRequest
import com.github.kr328.clash.v2board.data.api.model.request.RedeemGiftCardRequest
import com.github.kr328.clash.v2board.data.api.model.request.RegisterRequest
import com.github.kr328.clash.v2board.data.api.model.request.ReplyTicketRequest
import com.github.kr328.clash.v2board.data.api.model.request.SendEmailVerifyRequest
import com.github.kr328.clash.v2board.data.api.model.request.UpdateUserSettingsRequest
import com.github.kr328.clash.v2board.data.api.model.response.ApiResponse
import com.github.kr328.clash.v2board.data.api.model.response.CheckoutResponse
import com.github.kr328.clash.v2board.data.api.model.response.PaginatedResponse
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import com.github.kr328.clash.v2board.domain.usecase.auth.LoginData

/**
 * The repository over the panel API: each call unwraps ApiResponse.data, and any exception (the
 * interceptors' ApiException subtypes included) becomes Result.failure.
 */
class V2BoardRepositoryImpl(
    private val apiService: V2BoardApiService,
    private val preferences: V2BoardPreferences,
) : V2BoardRepository {
    /**
     * Exposes the preferences' own flow, so collectors see later token changes rather than a
     * snapshot.
     */
    override val token = preferences.token

    /**
     * Delegates straight to the preferences store; no panel request is made.
     */
    override suspend fun updateStoredToken(token: String) = preferences.updateToken(token)

    /** A 2xx answer without data fails with the panel's message. */
    private suspend fun <T> call(request: suspend () -> ApiResponse<T>): Result<T> = runCatching {
        // A throw from the request, such as Retrofit's HttpException on a non-2xx status, is
        // caught by the enclosing runCatching.
        val response = request()
        // Example: {data: null, message: "expired"} fails with Exception("expired"), and with no
        // message either the text is "empty response"; data of false or 0 is not null, so it
        // succeeds.
        response.data ?: throw Exception(response.message ?: "empty response")
    }

    /** For answers whose data is only an acknowledgement. */
    private suspend fun done(request: suspend () -> ApiResponse<*>): Result<Unit> = runCatching { request(); Unit }

    /** Saves the session (auth_data, token, email) that the interceptors and startup read. */
    private suspend fun session(email: String, request: suspend () -> ApiResponse<LoginData>) = call(request)
        .onSuccess { preferences.saveAuthData(it.authData, it.token, email) }

    /**
     * onSuccess runs only on success, so a failed login leaves the stored session as it was.
     */
    override suspend fun login(email: String, password: String) =
        session(email) { apiService.login(LoginRequest(email, password)) }

    /**
     * The login data returned by register is saved just as for login, so a successful registration
     * is also signed in.
     */
    override suspend fun register(email: String, password: String, verifyCode: String, inviteCode: String) =
        session(email) { apiService.register(RegisterRequest(email, password, verifyCode, inviteCode)) }

    /**
     * SendEmailVerifyRequest takes email before type, the reverse of this method's parameters.
     */
    override suspend fun sendEmailVerify(type: Int, email: String) =
        done { apiService.sendEmailVerify(SendEmailVerifyRequest(email, type)) }

    override suspend fun forgotPassword(email: String, password: String, verifyCode: String) =
        done { apiService.forgotPassword(ForgotPasswordRequest(email, password, verifyCode)) }

    /**
     * Fails when the panel sends no data, like every call-based getter.
     */
    override suspend fun getGuestConfig() = call { apiService.getGuestConfig() }

    /** Clears the local session only; the panel API has no logout call. */
    override suspend fun logout() = runCatching { preferences.clearAuth() }

    override suspend fun getUserInfo() = call { apiService.getUserInfo() }

    /**
     * Only a 2xx answer is needed; the data, even false, is not inspected.
     */
    override suspend fun changePassword(oldPassword: String, newPassword: String) =
        done { apiService.changePassword(ChangePasswordRequest(oldPassword, newPassword)) }

    override suspend fun resetSecurity() = call { apiService.resetSecurity() }

    /**
     * Named arguments bind each reminder to its field whatever the constructor order; nulls pass
     * through as is.
     */
    override suspend fun updateUserSettings(remindExpire: Int?, remindTraffic: Int?) =
        done { apiService.updateUserSettings(UpdateUserSettingsRequest(remindExpire = remindExpire, remindTraffic = remindTraffic)) }

    override suspend fun validateRestorePurchase(purchaseToken: String, productId: String) =
        call { apiService.validateRestorePurchase(GooglePlayValidateRestoreRequest(purchaseToken, productId)) }

    override suspend fun getSubscribe() = call { apiService.getSubscribe() }

    override suspend fun getNotices() = call { apiService.getNotices() }

    /** The panel groups articles by category; they are returned as one list. */
    override suspend fun getKnowledgeList(language: String?) =
        call { apiService.getKnowledgeList(language, null) }.map { it.values.flatten() }

    override suspend fun getKnowledgeDetail(id: Int) = call { apiService.getKnowledgeDetail(id) }

    override suspend fun getPlans() = call { apiService.getPlans() }

    /**
     * depositAmount is passed by name and may be null; the result is the panel's data string.
     */
    override suspend fun createOrder(planId: Int, period: String, depositAmount: Int?) =
        call { apiService.createOrder(CreateOrderRequest(planId, period, depositAmount = depositAmount)) }

    override suspend fun checkCoupon(code: String, planId: Int) = call { apiService.checkCoupon(CouponCheckRequest(code, planId)) }

    override suspend fun getOrders() = call { apiService.getOrders() }

    override suspend fun getOrderDetail(tradeNo: String) = call { apiService.getOrderDetail(tradeNo) }

    override suspend fun getPaymentMethods() = call { apiService.getPaymentMethods() }

    /** The answer is top-level {type, data}; data is a URL, HTML or true. */
    override suspend fun checkout(paymentId: Int, tradeNo: String) = runCatching {
        // CheckoutRequest takes tradeNo before paymentId, the reverse of this method's parameters.
        val response = apiService.checkout(CheckoutRequest(tradeNo, paymentId))
        // JSON null is folded into missing data, so both leave the string and element fields null.
        val data = response.data?.takeUnless { it.isJsonNull }
        // A primitive yields its raw text, e.g. a JSON string abc gives abc and true gives "true",
        // while an object or array is re-serialized; a missing type becomes 0.
        CheckoutResponse(response.type ?: 0, data?.let { if (it.isJsonPrimitive) it.asString else it.toString() }, data)
    }

    override suspend fun checkOrderStatus(tradeNo: String) = call { apiService.checkOrderStatus(tradeNo) }

    /**
     * Sent as a form field rather than a JSON body; the answer's data is ignored.
     */
    override suspend fun cancelOrder(tradeNo: String) = done { apiService.cancelOrder(tradeNo) }

    override suspend fun getTickets() = call { apiService.getTickets() }

    override suspend fun getTicketDetail(id: Int) = call { apiService.getTicketDetail(id) }

    override suspend fun createTicket(subject: String, level: Int, message: String) =
        done { apiService.createTicket(CreateTicketRequest(subject, level, message)) }

    override suspend fun replyTicket(id: Int, message: String) = done { apiService.replyTicket(ReplyTicketRequest(id, message)) }

    override suspend fun closeTicket(id: Int) = done { apiService.closeTicket(id) }

    override suspend fun getInviteStats() = call { apiService.getInviteStats() }

    /**
     * map runs only on success, and a null code still succeeds with null.
     */
    override suspend fun generateInviteCode(): Result<String?> = call { apiService.generateInviteCode() }.map { it.code }

    /**
     * Bypasses call, so a page without data is empty rather than a failure.
     */
    override suspend fun getInviteDetails(page: Int, pageSize: Int) = runCatching {
        val response = apiService.getInviteDetails(page, pageSize)
        // Example: {data: null, total: null} gives an empty list with total 0.
        PaginatedResponse(response.data.orEmpty(), response.total ?: 0)
    }

    override suspend fun getUserCommConfig() = call { apiService.getUserCommConfig() }

    /**
     * Succeeds with the panel's message, which may be null; the data is ignored.
     */
    override suspend fun transferCommission(transferAmount: Int) =
        runCatching { apiService.transferCommission(transferAmount).message }

    /**
     * Form-encoded like transferCommission, with the same message-only result.
     */
    override suspend fun submitWithdrawTicket(withdrawMethod: String, withdrawAccount: String) =
        runCatching { apiService.submitWithdrawTicket(withdrawMethod, withdrawAccount).message }

    /**
     * An empty log list succeeds; only absent data fails.
     */
    override suspend fun getTrafficLog() = call { apiService.getTrafficLog() }

    /** This answer is not wrapped: {data: true, type, value, message}. */
    override suspend fun redeemGiftCard(code: String) =
        runCatching { apiService.redeemGiftCard(RedeemGiftCardRequest(code)).toResult() }
}

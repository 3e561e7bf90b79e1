package com.github.kr328.clash.v2board.data.api

import androidx.annotation.Keep

import com.github.kr328.clash.v2board.data.api.model.request.ChangePasswordRequest
import com.github.kr328.clash.v2board.data.api.model.request.CheckoutRequest
import com.github.kr328.clash.v2board.data.api.model.request.CouponCheckRequest
import com.github.kr328.clash.v2board.data.api.model.request.CreateOrderRequest
import com.github.kr328.clash.v2board.data.api.model.request.CreateTicketRequest
import com.github.kr328.clash.v2board.data.api.model.request.ForgotPasswordRequest
import com.github.kr328.clash.v2board.data.api.model.request.GooglePlayValidateRestoreRequest
import com.github.kr328.clash.v2board.data.api.model.request.GooglePlayVerifyRequest
import com.github.kr328.clash.v2board.data.api.model.request.LoginRequest
import com.github.kr328.clash.v2board.data.api.model.request.RedeemGiftCardRequest
import com.github.kr328.clash.v2board.data.api.model.request.RegisterRequest
import com.github.kr328.clash.v2board.data.api.model.request.ReplyTicketRequest
import com.github.kr328.clash.v2board.data.api.model.request.SendEmailVerifyRequest
import com.github.kr328.clash.v2board.data.api.model.request.UpdateUserSettingsRequest
import com.github.kr328.clash.v2board.data.api.model.response.ApiResponse
import com.github.kr328.clash.v2board.data.api.model.response.CheckLoginResponse
import com.github.kr328.clash.v2board.data.api.model.response.CouponCheckResponse
import com.github.kr328.clash.v2board.data.api.model.response.GiftCardRedeemResponse
import com.github.kr328.clash.v2board.data.api.model.response.GooglePlayValidateRestoreResponse
import com.github.kr328.clash.v2board.data.api.model.response.GuestConfig
import com.github.kr328.clash.v2board.data.api.model.response.InviteCode
import com.github.kr328.clash.v2board.data.api.model.response.InviteDetail
import com.github.kr328.clash.v2board.data.api.model.response.InviteStats
import com.github.kr328.clash.v2board.data.api.model.response.Knowledge
import com.github.kr328.clash.v2board.data.api.model.response.LoginResponse
import com.github.kr328.clash.v2board.data.api.model.response.Notice
import com.github.kr328.clash.v2board.data.api.model.response.Order
import com.github.kr328.clash.v2board.data.api.model.response.PaymentMethod
import com.github.kr328.clash.v2board.data.api.model.response.PlanDetail
import com.github.kr328.clash.v2board.data.api.model.response.StripePublicKey
import com.github.kr328.clash.v2board.data.api.model.response.SubscribeInfo
import com.github.kr328.clash.v2board.data.api.model.response.Ticket
import com.github.kr328.clash.v2board.data.api.model.response.TrafficLog
import com.github.kr328.clash.v2board.data.api.model.response.UserCommConfig
import com.github.kr328.clash.v2board.data.api.model.response.UserInfo
import com.google.gson.JsonElement

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * V2Board API 服务接口
 */
@Keep
interface V2BoardApiService {

    // ==================== 公共接口 ====================

    /**
     * 检查登录状态
     */
    @GET("user/checkLogin")
    suspend fun checkLogin(): ApiResponse<CheckLoginResponse>

    // ==================== 认证相关 ====================

    /**
     * 用户登录
     */
    @POST("passport/auth/login")
    suspend fun login(@Body request: LoginRequest): ApiResponse<LoginResponse>

    /**
     * 用户注册
     */
    @POST("passport/auth/register")
    suspend fun register(@Body request: RegisterRequest): ApiResponse<LoginResponse>

    /**
     * 发送邮件验证码
     */
    @POST("passport/comm/sendEmailVerify")
    suspend fun sendEmailVerify(@Body request: SendEmailVerifyRequest): ApiResponse<Boolean>

    /**
     * 找回密码
     */
    @POST("passport/auth/forget")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequest): ApiResponse<Boolean>

    // ==================== 用户相关 ====================

    /**
     * 获取用户信息
     */
    @GET("user/info")
    suspend fun getUserInfo(): ApiResponse<UserInfo>

    /**
     * 获取订阅信息
     */
    @GET("user/getSubscribe")
    suspend fun getSubscribe(): ApiResponse<SubscribeInfo>

    /**
     * 获取用户统计数据
     */
    @GET("user/getStat")
    suspend fun getStat(): ApiResponse<List<Int>>

    /**
     * 获取用户通用配置
     */
    @GET("user/comm/config")
    suspend fun getUserCommConfig(): ApiResponse<UserCommConfig>
    /**
     * 更新用户设置
     */
    @POST("user/update")
    suspend fun updateUserSettings(@Body request: UpdateUserSettingsRequest): ApiResponse<Boolean>

    /**
     * 修改密码
     */
    @POST("user/changePassword")
    suspend fun changePassword(@Body request: ChangePasswordRequest): ApiResponse<Boolean>

    // ==================== 订阅相关 ====================

    /**
     * 重置订阅链接
     */
    @GET("user/resetSecurity")
    suspend fun resetSecurity(): ApiResponse<String>

    // ==================== 订单相关 ====================

    /**
     * 获取订单列表
     */
    @GET("user/order/fetch")
    suspend fun getOrders(): ApiResponse<List<Order>>

    /**
     * 获取订单详情
     */
    @GET("user/order/detail")
    suspend fun getOrderDetail(
        @Query("trade_no") tradeNo: String?,
    ): ApiResponse<Order>

    /**
     * 创建订单
     */
    @POST("user/order/save")
    suspend fun createOrder(@Body request: CreateOrderRequest): ApiResponse<String>

    /**
     * 检查优惠券
     */
    @POST("user/coupon/check")
    suspend fun checkCoupon(@Body request: CouponCheckRequest): ApiResponse<CouponCheckResponse>

    /**
     * 获取支付方式列表
     */
    @GET("user/order/getPaymentMethod")
    suspend fun getPaymentMethods(): ApiResponse<List<PaymentMethod>>

    /**
     * 结算订单
     */
    @POST("user/order/checkout")
    suspend fun checkout(@Body request: CheckoutRequest): ApiResponse<JsonElement>

    /**
     * 检查订单状态
     */
    @GET("user/order/check")
    suspend fun checkOrderStatus(
        @Query("trade_no") tradeNo: String?,
    ): ApiResponse<Int>

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("user/order/cancel")
    suspend fun cancelOrder(@Field("trade_no") tradeNo: String): ApiResponse<Boolean>

    // ==================== 套餐相关 ====================

    /**
     * 获取套餐列表
     */
    @GET("user/plan/fetch")
    suspend fun getPlans(): ApiResponse<List<PlanDetail>>

    // ==================== 工单相关 ====================

    /**
     * 获取工单列表
     */
    @GET("user/ticket/fetch")
    suspend fun getTickets(): ApiResponse<List<Ticket>>

    /**
     * 获取工单详情
     */
    @GET("user/ticket/fetch")
    suspend fun getTicketDetail(
        @Query("id") id: Int,
    ): ApiResponse<Ticket>

    /**
     * 创建工单
     */
    @POST("user/ticket/save")
    suspend fun createTicket(@Body request: CreateTicketRequest): ApiResponse<Boolean>

    /**
     * 回复工单
     */
    @POST("user/ticket/reply")
    suspend fun replyTicket(@Body request: ReplyTicketRequest): ApiResponse<Boolean>

    /**
     * 关闭工单
     */
    @FormUrlEncoded
    @POST("user/ticket/close")
    suspend fun closeTicket(@Field("id") id: Int): ApiResponse<Boolean>

    // ==================== 邀请相关 ====================

    /**
     * 获取邀请信息
     */
    @GET("user/invite/fetch")
    suspend fun getInviteStats(): ApiResponse<InviteStats>

    /**
     * 生成邀请码
     */
    @GET("user/invite/save")
    suspend fun generateInviteCode(): ApiResponse<InviteCode>

    /**
     * 获取邀请列表详情
     */
    @GET("user/invite/details")
    suspend fun getInviteDetails(
        @Query("current") current: Int,
        @Query("page_size") pageSize: Int,
    ): ApiResponse<List<InviteDetail>>

    // ==================== 佣金相关 ====================

    /**
     * 划转佣金到余额
     */
    @FormUrlEncoded
    @POST("user/transfer")
    suspend fun transferCommission(
        @Field("transfer_amount") transferAmount: Int,
    ): ApiResponse<Boolean>

    /**
     * 提现工单（绑定提现账号）
     */
    @FormUrlEncoded
    @POST("user/ticket/withdraw")
    suspend fun submitWithdrawTicket(
        @Field("withdraw_method") method: String,
        @Field("withdraw_account") account: String,
    ): ApiResponse<Boolean>

    // ==================== 其他服务 ====================

    /**
     * 获取流量使用记录
     */
    @GET("user/stat/getTrafficLog")
    suspend fun getTrafficLog(): ApiResponse<List<TrafficLog>>

    /**
     * 兑换礼品卡
     */
    @POST("user/redeemgiftcard")
    suspend fun redeemGiftCard(@Body request: RedeemGiftCardRequest): GiftCardRedeemResponse

    // ==================== 通知相关 ====================

    /**
     * 获取公告列表
     */
    @GET("user/notice/fetch")
    suspend fun getNotices(): ApiResponse<List<Notice>>

    // ==================== 知识库相关 ====================

    /**
     * 获取知识库列表
     * @param language 语言代码
     * @param keyword 搜索关键词
     * @return 分组的知识库文章
     */
    @GET("user/knowledge/fetch")
    suspend fun getKnowledgeList(
        @Query("language") language: String?,
        @Query("keyword") keyword: String?,
    ): ApiResponse<Map<String, List<Knowledge>>>

    /**
     * 获取知识库详情
     * @param id 知识库文章ID
     * @return 知识库文章详情
     */
    @GET("user/knowledge/fetch")
    suspend fun getKnowledgeDetail(
        @Query("id") id: Int,
    ): ApiResponse<Knowledge>

    // ==================== 游客服务 ====================

    /**
     * 获取游客配置
     */
    @GET("guest/comm/config")
    suspend fun getGuestConfig(): ApiResponse<GuestConfig>

    // ==================== Google Play Billing ====================

    /**
     * 获取 Stripe 公钥
     */
    @POST("user/comm/getStripePublicKey")
    suspend fun getStripePublicKey(): ApiResponse<StripePublicKey>

    /**
     * Google Play 购买验证
     */
    @POST("user/order/google-billing-verify")
    suspend fun verifyGooglePlayPurchase(@Body request: GooglePlayVerifyRequest): ApiResponse<Boolean>

    /**
     * Google Play 恢复购买验证
     */
    @POST("user/order/google-billing-validate-restore")
    suspend fun validateRestorePurchase(@Body request: GooglePlayValidateRestoreRequest): ApiResponse<GooglePlayValidateRestoreResponse>
}

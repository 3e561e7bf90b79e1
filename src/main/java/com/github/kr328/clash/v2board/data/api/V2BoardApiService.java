package com.github.kr328.clash.v2board.data.api;

import androidx.annotation.Keep;

import com.github.kr328.clash.v2board.data.api.model.request.ChangePasswordRequest;
import com.github.kr328.clash.v2board.data.api.model.request.CheckoutRequest;
import com.github.kr328.clash.v2board.data.api.model.request.CouponCheckRequest;
import com.github.kr328.clash.v2board.data.api.model.request.CreateOrderRequest;
import com.github.kr328.clash.v2board.data.api.model.request.CreateTicketRequest;
import com.github.kr328.clash.v2board.data.api.model.request.ForgotPasswordRequest;
import com.github.kr328.clash.v2board.data.api.model.request.GooglePlayValidateRestoreRequest;
import com.github.kr328.clash.v2board.data.api.model.request.GooglePlayVerifyRequest;
import com.github.kr328.clash.v2board.data.api.model.request.LoginRequest;
import com.github.kr328.clash.v2board.data.api.model.request.RedeemGiftCardRequest;
import com.github.kr328.clash.v2board.data.api.model.request.RegisterRequest;
import com.github.kr328.clash.v2board.data.api.model.request.ReplyTicketRequest;
import com.github.kr328.clash.v2board.data.api.model.request.SendEmailVerifyRequest;
import com.github.kr328.clash.v2board.data.api.model.request.UpdateUserSettingsRequest;
import com.github.kr328.clash.v2board.data.api.model.response.ApiResponse;
import com.github.kr328.clash.v2board.data.api.model.response.CheckLoginResponse;
import com.github.kr328.clash.v2board.data.api.model.response.CouponCheckResponse;
import com.github.kr328.clash.v2board.data.api.model.response.GiftCardRedeemResponse;
import com.github.kr328.clash.v2board.data.api.model.response.GooglePlayValidateRestoreResponse;
import com.github.kr328.clash.v2board.data.api.model.response.GuestConfig;
import com.github.kr328.clash.v2board.data.api.model.response.InviteCode;
import com.github.kr328.clash.v2board.data.api.model.response.InviteDetail;
import com.github.kr328.clash.v2board.data.api.model.response.InviteStats;
import com.github.kr328.clash.v2board.data.api.model.response.Knowledge;
import com.github.kr328.clash.v2board.data.api.model.response.LoginResponse;
import com.github.kr328.clash.v2board.data.api.model.response.Notice;
import com.github.kr328.clash.v2board.data.api.model.response.Order;
import com.github.kr328.clash.v2board.data.api.model.response.PaymentMethod;
import com.github.kr328.clash.v2board.data.api.model.response.PlanDetail;
import com.github.kr328.clash.v2board.data.api.model.response.StripePublicKey;
import com.github.kr328.clash.v2board.data.api.model.response.SubscribeInfo;
import com.github.kr328.clash.v2board.data.api.model.response.Ticket;
import com.github.kr328.clash.v2board.data.api.model.response.TrafficLog;
import com.github.kr328.clash.v2board.data.api.model.response.UserCommConfig;
import com.github.kr328.clash.v2board.data.api.model.response.UserInfo;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * V2Board API 服务接口
 */
@Keep
public interface V2BoardApiService {

    // ==================== 公共接口 ====================

    /**
     * 检查登录状态
     */
    @GET("user/checkLogin")
    Object checkLogin(Continuation<? super ApiResponse<CheckLoginResponse>> continuation);

    // ==================== 认证相关 ====================

    /**
     * 用户登录
     */
    @POST("passport/auth/login")
    Object login(@Body LoginRequest request, Continuation<? super ApiResponse<LoginResponse>> continuation);

    /**
     * 用户注册
     */
    @POST("passport/auth/register")
    Object register(@Body RegisterRequest request, Continuation<? super ApiResponse<LoginResponse>> continuation);

    /**
     * 发送邮件验证码
     */
    @POST("passport/comm/sendEmailVerify")
    Object sendEmailVerify(@Body SendEmailVerifyRequest request, Continuation<? super ApiResponse<Boolean>> continuation);

    /**
     * 找回密码
     */
    @POST("passport/auth/forget")
    Object forgotPassword(@Body ForgotPasswordRequest request, Continuation<? super ApiResponse<Boolean>> continuation);

    // ==================== 用户相关 ====================

    /**
     * 获取用户信息
     */
    @GET("user/info")
    Object getUserInfo(Continuation<? super ApiResponse<UserInfo>> continuation);

    /**
     * 获取订阅信息
     */
    @GET("user/getSubscribe")
    Object getSubscribe(Continuation<? super ApiResponse<SubscribeInfo>> continuation);

    /**
     * 获取用户统计数据
     */
    @GET("user/getStat")
    Object getStat(Continuation<? super ApiResponse<List<Integer>>> continuation);

    /**
     * 获取用户通用配置
     */
    @GET("user/comm/config")
    Object getUserCommConfig(Continuation<? super ApiResponse<UserCommConfig>> continuation);
    /**
     * 更新用户设置
     */
    @POST("user/update")
    Object updateUserSettings(@Body UpdateUserSettingsRequest request, Continuation<? super ApiResponse<Boolean>> continuation);

    /**
     * 修改密码
     */
    @POST("user/changePassword")
    Object changePassword(@Body ChangePasswordRequest request, Continuation<? super ApiResponse<Boolean>> continuation);

    // ==================== 订阅相关 ====================

    /**
     * 重置订阅链接
     */
    @GET("user/resetSecurity")
    Object resetSecurity(Continuation<? super ApiResponse<String>> continuation);

    // ==================== 订单相关 ====================

    /**
     * 获取订单列表
     */
    @GET("user/order/fetch")
    Object getOrders(Continuation<? super ApiResponse<List<Order>>> continuation);

    /**
     * 获取订单详情
     */
    @GET("user/order/detail")
    Object getOrderDetail(
        @Query("trade_no") String tradeNo,
        Continuation<? super ApiResponse<Order>> continuation
    );

    /**
     * 创建订单
     */
    @POST("user/order/save")
    Object createOrder(@Body CreateOrderRequest request, Continuation<? super ApiResponse<String>> continuation);

    /**
     * 检查优惠券
     */
    @POST("user/coupon/check")
    Object checkCoupon(@Body CouponCheckRequest request, Continuation<? super ApiResponse<CouponCheckResponse>> continuation);

    /**
     * 获取支付方式列表
     */
    @GET("user/order/getPaymentMethod")
    Object getPaymentMethods(Continuation<? super ApiResponse<List<PaymentMethod>>> continuation);

    /**
     * 结算订单
     */
    @POST("user/order/checkout")
    Object checkout(@Body CheckoutRequest request, Continuation<? super ApiResponse<JsonElement>> continuation);

    /**
     * 检查订单状态
     */
    @GET("user/order/check")
    Object checkOrderStatus(
        @Query("trade_no") String tradeNo,
        Continuation<? super ApiResponse<Integer>> continuation
    );

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("user/order/cancel")
    Object cancelOrder(@Field("trade_no") String tradeNo, Continuation<? super ApiResponse<Boolean>> continuation);

    // ==================== 套餐相关 ====================

    /**
     * 获取套餐列表
     */
    @GET("user/plan/fetch")
    Object getPlans(Continuation<? super ApiResponse<List<PlanDetail>>> continuation);

    // ==================== 工单相关 ====================

    /**
     * 获取工单列表
     */
    @GET("user/ticket/fetch")
    Object getTickets(Continuation<? super ApiResponse<List<Ticket>>> continuation);

    /**
     * 获取工单详情
     */
    @GET("user/ticket/fetch")
    Object getTicketDetail(
        @Query("id") int id,
        Continuation<? super ApiResponse<Ticket>> continuation
    );

    /**
     * 创建工单
     */
    @POST("user/ticket/save")
    Object createTicket(@Body CreateTicketRequest request, Continuation<? super ApiResponse<Boolean>> continuation);

    /**
     * 回复工单
     */
    @POST("user/ticket/reply")
    Object replyTicket(@Body ReplyTicketRequest request, Continuation<? super ApiResponse<Boolean>> continuation);

    /**
     * 关闭工单
     */
    @FormUrlEncoded
    @POST("user/ticket/close")
    Object closeTicket(@Field("id") int id, Continuation<? super ApiResponse<Boolean>> continuation);

    // ==================== 邀请相关 ====================

    /**
     * 获取邀请信息
     */
    @GET("user/invite/fetch")
    Object getInviteStats(Continuation<? super ApiResponse<InviteStats>> continuation);

    /**
     * 生成邀请码
     */
    @GET("user/invite/save")
    Object generateInviteCode(Continuation<? super ApiResponse<InviteCode>> continuation);

    /**
     * 获取邀请列表详情
     */
    @GET("user/invite/details")
    Object getInviteDetails(
        @Query("current") int current,
        @Query("page_size") int pageSize,
        Continuation<? super ApiResponse<List<InviteDetail>>> continuation
    );

    // ==================== 佣金相关 ====================

    /**
     * 划转佣金到余额
     */
    @FormUrlEncoded
    @POST("user/transfer")
    Object transferCommission(
        @Field("transfer_amount") int transferAmount,
        Continuation<? super ApiResponse<Boolean>> continuation
    );

    /**
     * 提现工单（绑定提现账号）
     */
    @FormUrlEncoded
    @POST("user/ticket/withdraw")
    Object submitWithdrawTicket(
        @Field("withdraw_method") String method,
        @Field("withdraw_account") String account,
        Continuation<? super ApiResponse<Boolean>> continuation
    );

    // ==================== 其他服务 ====================

    /**
     * 获取流量使用记录
     */
    @GET("user/stat/getTrafficLog")
    Object getTrafficLog(Continuation<? super ApiResponse<List<TrafficLog>>> continuation);

    /**
     * 兑换礼品卡
     */
    @POST("user/redeemgiftcard")
    Object redeemGiftCard(@Body RedeemGiftCardRequest request, Continuation<? super GiftCardRedeemResponse> continuation);

    // ==================== 通知相关 ====================

    /**
     * 获取公告列表
     */
    @GET("user/notice/fetch")
    Object getNotices(Continuation<? super ApiResponse<List<Notice>>> continuation);

    // ==================== 知识库相关 ====================

    /**
     * 获取知识库列表
     * @param language 语言代码
     * @param keyword 搜索关键词
     * @return 分组的知识库文章
     */
    @GET("user/knowledge/fetch")
    Object getKnowledgeList(
        @Query("language") String language,
        @Query("keyword") String keyword,
        Continuation<? super ApiResponse<Map<String, List<Knowledge>>>> continuation
    );

    /**
     * 获取知识库详情
     * @param id 知识库文章ID
     * @return 知识库文章详情
     */
    @GET("user/knowledge/fetch")
    Object getKnowledgeDetail(
        @Query("id") int id,
        Continuation<? super ApiResponse<Knowledge>> continuation
    );

    // ==================== 游客服务 ====================

    /**
     * 获取游客配置
     */
    @GET("guest/comm/config")
    Object getGuestConfig(Continuation<? super ApiResponse<GuestConfig>> continuation);

    // ==================== Google Play Billing ====================

    /**
     * 获取 Stripe 公钥
     */
    @POST("user/comm/getStripePublicKey")
    Object getStripePublicKey(Continuation<? super ApiResponse<StripePublicKey>> continuation);

    /**
     * Google Play 购买验证
     */
    @POST("user/order/google-billing-verify")
    Object verifyGooglePlayPurchase(@Body GooglePlayVerifyRequest request, Continuation<? super ApiResponse<Boolean>> continuation);

    /**
     * Google Play 恢复购买验证
     */
    @POST("user/order/google-billing-validate-restore")
    Object validateRestorePurchase(@Body GooglePlayValidateRestoreRequest request, Continuation<? super ApiResponse<GooglePlayValidateRestoreResponse>> continuation);
}

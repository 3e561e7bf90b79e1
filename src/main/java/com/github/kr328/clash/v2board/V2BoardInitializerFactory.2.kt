package com.github.kr328.clash.v2board

import com.github.kr328.clash.v2board.data.api.V2BoardApiService
import com.github.kr328.clash.v2board.data.api.interceptor.EndpointInterceptor
import com.github.kr328.clash.v2board.data.repository.V2BoardRepositoryImpl
import com.github.kr328.clash.v2board.domain.usecase.auth.ForgotPasswordUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.LogoutUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.RegisterUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.SendEmailVerifyUseCase
import com.github.kr328.clash.v2board.domain.usecase.order.VerifyGooglePlayPurchaseUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.AutoUpdateConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.GetSubscribeUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.ImportSubscribeUseCase
import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardViewModel
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteViewModel
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.ForgotPasswordViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.LoginViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.RegisterViewModel
import com.github.kr328.clash.v2board.presentation.ui.notice.NoticeViewModel
import com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanViewModel
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketViewModel
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficViewModel
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterViewModel

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Builds one of the initializer's lazily created dependencies; classId selects which one.
class V2BoardInitializerFactory(private val owner: V2BoardInitializer, private val classId: Int) : () -> Any? {
    /**
     * Dispatches on classId. Any id outside 0..24 falls through to the last branch and builds a
     * SendEmailVerifyUseCase, so an unknown id returns an object instead of failing.
     */
    override fun invoke(): Any? {
        when (classId) {
            // Each branch reads its dependencies from owner. A read such as it.repository may
            // itself build that dependency through this factory, so the order of reads sets the
            // order of construction.
            0 -> return owner.let { val repository = it.repository
                val appContext = it.appContext
                LogoutUseCase(repository, appContext) }
            1 -> return owner.let { val apiService = it.apiService
                VerifyGooglePlayPurchaseUseCase(apiService) }
            2 -> return owner.let { val loginUseCase = it.loginUseCase
                val getSubscribeUseCase = it.getSubscribeUseCase
                val appContext = it.appContext
                LoginViewModel(loginUseCase, getSubscribeUseCase, appContext) }
            3 -> return owner.let { val registerUseCase = it.registerUseCase
                val sendEmailVerifyUseCase = it.sendEmailVerifyUseCase
                val getGuestConfigUseCase = it.getGuestConfigUseCase
                val getSubscribeUseCase = it.getSubscribeUseCase
                val appContext = it.appContext
                RegisterViewModel(registerUseCase, sendEmailVerifyUseCase, getGuestConfigUseCase, getSubscribeUseCase, appContext) }
            4 -> return owner.let { val forgotPasswordUseCase = it.forgotPasswordUseCase
                val sendEmailVerifyUseCase = it.sendEmailVerifyUseCase
                val appContext = it.appContext
                ForgotPasswordViewModel(forgotPasswordUseCase, sendEmailVerifyUseCase, appContext) }
            5 -> return owner.let { val getSubscribeUseCase = it.getSubscribeUseCase
                val importSubscribeUseCase = it.importSubscribeUseCase
                val logoutUseCase = it.logoutUseCase
                val getNoticesUseCase = it.getNoticesUseCase
                val autoUpdateConfigUseCase = it.autoUpdateConfigUseCase
                DashboardViewModel(getSubscribeUseCase, importSubscribeUseCase, logoutUseCase, getNoticesUseCase, autoUpdateConfigUseCase) }
            // The interceptor wraps the owner's endpointManager. Branch 17 reads this interceptor
            // back through owner.endpointInterceptor.
            6 -> return owner.let { EndpointInterceptor(it.endpointManager) }
            7 -> return owner.let { val getPlansUseCase = it.getPlansUseCase
                val appContext = it.appContext
                PlanViewModel(getPlansUseCase, appContext) }
            8 -> return owner.let { val createOrderUseCase = it.createOrderUseCase
                val getOrdersUseCase = it.getOrdersUseCase
                val getOrderDetailUseCase = it.getOrderDetailUseCase
                val checkoutOrderUseCase = it.checkoutOrderUseCase
                val queryOrderStatusUseCase = it.queryOrderStatusUseCase
                val cancelOrderUseCase = it.cancelOrderUseCase
                val getPaymentMethodsUseCase = it.getPaymentMethodsUseCase
                val checkCouponUseCase = it.checkCouponUseCase
                val verifyGooglePlayPurchaseUseCase = it.verifyGooglePlayPurchaseUseCase
                val appContext = it.appContext
                // Nine values go to the constructor, in this order.
                OrderViewModel(createOrderUseCase, getOrdersUseCase, getOrderDetailUseCase, checkoutOrderUseCase, queryOrderStatusUseCase, cancelOrderUseCase, getPaymentMethodsUseCase, verifyGooglePlayPurchaseUseCase, appContext) }
            9 -> return owner.let { val getTicketsUseCase = it.getTicketsUseCase
                val getTicketDetailUseCase = it.getTicketDetailUseCase
                val createTicketUseCase = it.createTicketUseCase
                val replyTicketUseCase = it.replyTicketUseCase
                val closeTicketUseCase = it.closeTicketUseCase
                TicketViewModel(getTicketsUseCase, getTicketDetailUseCase, createTicketUseCase, replyTicketUseCase, closeTicketUseCase) }
            10 -> return owner.let { val getInviteStatsUseCase = it.getInviteStatsUseCase
                val generateInviteCodeUseCase = it.generateInviteCodeUseCase
                val transferCommissionUseCase = it.transferCommissionUseCase
                val submitWithdrawUseCase = it.submitWithdrawUseCase
                val getInviteDetailsUseCase = it.getInviteDetailsUseCase
                val getUserCommConfigUseCase = it.getUserCommConfigUseCase
                val repository = it.repository
                val preferences = it.preferences
                InviteViewModel(getInviteStatsUseCase, generateInviteCodeUseCase, transferCommissionUseCase, submitWithdrawUseCase, getInviteDetailsUseCase, getUserCommConfigUseCase, repository, preferences) }
            11 -> return owner.let { val getNoticesUseCase = it.getNoticesUseCase
                NoticeViewModel(getNoticesUseCase) }
            // Branches 12 and 20 to 25 build the repository and the use cases. They need only the
            // repository, apiService or appContext from owner.
            12 -> return owner.let { GetSubscribeUseCase(it.repository) }
            13 -> return owner.let { val appContext = it.appContext
                val getKnowledgeListUseCase = it.getKnowledgeListUseCase
                val getKnowledgeDetailUseCase = it.getKnowledgeDetailUseCase
                KnowledgeViewModel(appContext, getKnowledgeListUseCase, getKnowledgeDetailUseCase) }
            14 -> return owner.let { val getTrafficLogUseCase = it.getTrafficLogUseCase
                TrafficViewModel(getTrafficLogUseCase) }
            15 -> return owner.let { val redeemGiftCardUseCase = it.redeemGiftCardUseCase
                GiftCardViewModel(redeemGiftCardUseCase) }
            16 -> return owner.let { val repository = it.repository
                val importSubscribeUseCase = it.importSubscribeUseCase
                val appContext = it.appContext
                UserCenterViewModel(repository, importSubscribeUseCase, appContext) }
            17 -> return owner.let { val endpointInterceptor = it.endpointInterceptor
                val authInterceptor = it.authInterceptor
                val errorInterceptor = it.errorInterceptor
                val loggingInterceptor = it.loggingInterceptor
                // Connect, read and write each time out after 30 seconds, so a stalled call fails
                // after at most 30 seconds in each phase.
                val builder = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
                // OkHttp runs application interceptors in the order they are added. The endpoint
                // interceptor sees the request first and the logging interceptor sees it last,
                // after every earlier change. Responses pass back through them in reverse order.
                builder.addInterceptor(endpointInterceptor)
                builder.addInterceptor(authInterceptor)
                builder.addInterceptor(errorInterceptor)
                builder.addInterceptor(loggingInterceptor)
                builder.build() }
            // Builds on the client from branch 17, so every Retrofit call passes through the four
            // interceptors.
            18 -> return owner.let { val okHttpClient = it.okHttpClient
                val gson = it.gson
                // Retrofit rejects a base URL whose path does not end in "/". Relative service
                // paths are resolved against this one.
                Retrofit.Builder().baseUrl("https://api.example.com/api/v1/").client(okHttpClient).addConverterFactory(GsonConverterFactory.create(gson)).build() }
            // Retrofit returns a proxy that implements V2BoardApiService on top of owner.retrofit.
            19 -> return owner.let { it.retrofit.create(V2BoardApiService::class.java) }
            20 -> return owner.let { val apiService = it.apiService
                // The repository gets apiService and the owner's preferences. Branches 0, 10, 12,
                // 16 and 21 to 25 all take it from owner.repository.
                V2BoardRepositoryImpl(apiService, it.preferences) }
            21 -> return owner.let { val repository = it.repository
                val appContext = it.appContext
                ImportSubscribeUseCase(repository, appContext) }
            22 -> return owner.let { val repository = it.repository
                val appContext = it.appContext
                AutoUpdateConfigUseCase(repository, appContext) }
            23 -> return owner.let { RegisterUseCase(it.repository) }
            24 -> return owner.let { ForgotPasswordUseCase(it.repository) }
            else -> return owner.let { SendEmailVerifyUseCase(it.repository) }
        }
    }
}

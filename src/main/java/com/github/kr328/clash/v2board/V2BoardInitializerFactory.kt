/*
 * Two factory classes let the owning V2BoardInitializer build each dependency from an integer
 * classId. Each is a () -> Any function object, and its when statement picks the class to build.
 * The first factory builds the root objects (preferences, endpoint manager, auth interceptor) and
 * most repository-backed use cases. The second builds view models, the OkHttp and Retrofit stack,
 * the API service, the repository and the remaining use cases. Every branch reads its inputs from
 * the owner's properties, so building one object asks the owner for others. For example, the order
 * view model needs order use cases, which need the repository, which needs the API service,
 * Retrofit, the HTTP client, and finally its interceptors and preferences.
 */
package com.github.kr328.clash.v2board

import com.github.kr328.clash.v2board.data.api.V2BoardApiService
import com.github.kr328.clash.v2board.data.api.interceptor.AuthInterceptor
import com.github.kr328.clash.v2board.data.api.interceptor.EndpointInterceptor
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import com.github.kr328.clash.v2board.data.repository.V2BoardRepositoryImpl
import com.github.kr328.clash.v2board.domain.usecase.auth.ForgotPasswordUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.GetGuestConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.LoginUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.LogoutUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.RegisterUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.SendEmailVerifyUseCase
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
import com.github.kr328.clash.v2board.domain.usecase.order.VerifyGooglePlayPurchaseUseCase
import com.github.kr328.clash.v2board.domain.usecase.plan.GetPlansUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.AutoUpdateConfigUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.GetSubscribeUseCase
import com.github.kr328.clash.v2board.domain.usecase.subscribe.ImportSubscribeUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.CloseTicketUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.CreateTicketUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.GetTicketDetailUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.GetTicketsUseCase
import com.github.kr328.clash.v2board.domain.usecase.ticket.ReplyTicketUseCase
import com.github.kr328.clash.v2board.domain.usecase.traffic.GetTrafficLogUseCase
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
import com.github.kr328.clash.v2board.util.EndpointManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the owner and one fixed classId, so each instance always builds the same class each time
 * it is invoked. The owner supplies appContext, preferences and repository when invoke runs, not
 * when the factory is constructed.
 */
internal class V2BoardInitializerFactory(
    private val initializer: V2BoardInitializer,
    private val classId: Int,
) : () -> Any {
    /**
     * The ids map to classes one by one from 0 to 28. Any other value, including negatives and 29
     * or more, falls to else and yields RedeemGiftCardUseCase, so a wrong id returns an object of
     * the wrong type instead of failing here.
     */
    override fun invoke(): Any = when (classId) {
        // Needs only appContext. That makes it a root of the graph: preferences is read by
        // EndpointManager, AuthInterceptor, the repository and InviteViewModel without depending
        // on anything else built here.
        0 -> V2BoardPreferences(initializer.appContext)
        // Each use case branch in this factory passes the same owner.repository to its
        // constructor. All of them share whatever single repository object the owner exposes.
        1 -> GetGuestConfigUseCase(initializer.repository)
        2 -> GetPlansUseCase(initializer.repository)
        3 -> CreateOrderUseCase(initializer.repository)
        4 -> GetOrdersUseCase(initializer.repository)
        5 -> GetOrderDetailUseCase(initializer.repository)
        6 -> CheckoutOrderUseCase(initializer.repository)
        7 -> QueryOrderStatusUseCase(initializer.repository)
        8 -> CancelOrderUseCase(initializer.repository)
        9 -> GetPaymentMethodsUseCase(initializer.repository)
        // Built from preferences rather than the repository. EndpointInterceptor (case 6 of the
        // second factory) wraps it, and that interceptor sits inside the HTTP client the
        // repository's API service is built on.
        10 -> EndpointManager(initializer.preferences)
        11 -> CheckCouponUseCase(initializer.repository)
        12 -> GetTicketsUseCase(initializer.repository)
        // Takes preferences, not the repository. This interceptor is one of the four added to the
        // OkHttp client that backs the API service and the repository. A repository input here
        // would make building the repository need itself.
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
        28 -> GetTrafficLogUseCase(initializer.repository)
        else -> RedeemGiftCardUseCase(initializer.repository)
    }
}

// Builds one of the initializer's lazily created dependencies; classId selects which one.
class V2BoardInitializerFactory2(private val owner: V2BoardInitializer, private val classId: Int) : () -> Any? {
    /**
     * The ids run from 0 to 24, and everything else, including 25, falls to else and builds
     * SendEmailVerifyUseCase. The return type is Any?, yet every branch returns a newly
     * constructed non-null object.
     */
    override fun invoke(): Any? {
        when (classId) {
            // owner.let only names the owner as it. The property reads inside each block run in
            // the order written, so any dependency they trigger is built before the constructor
            // call.
            0 -> return owner.let { val repository = it.repository
                val appContext = it.appContext
                LogoutUseCase(repository, appContext) }
            1 -> return owner.let { val apiService = it.apiService
                // Unlike the other use cases, this one talks to apiService directly and bypasses
                // the repository.
                VerifyGooglePlayPurchaseUseCase(apiService) }
            // LoginViewModel, RegisterViewModel and DashboardViewModel all read
            // getSubscribeUseCase, which case 12 builds from the repository.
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
            // Wraps the EndpointManager that case 10 of V2BoardInitializerFactory builds from
            // preferences.
            6 -> return owner.let { EndpointInterceptor(it.endpointManager) }
            7 -> return owner.let { val getPlansUseCase = it.getPlansUseCase
                val appContext = it.appContext
                PlanViewModel(getPlansUseCase, appContext) }
            // OrderViewModel's constructor arguments are positional. Reordering the list or the
            // constructor parameters while keeping types compatible would wire the wrong use case
            // without any compile error.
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
                OrderViewModel(createOrderUseCase, getOrdersUseCase, getOrderDetailUseCase, checkoutOrderUseCase, queryOrderStatusUseCase, cancelOrderUseCase, getPaymentMethodsUseCase, verifyGooglePlayPurchaseUseCase, appContext) }
            9 -> return owner.let { val getTicketsUseCase = it.getTicketsUseCase
                val getTicketDetailUseCase = it.getTicketDetailUseCase
                val createTicketUseCase = it.createTicketUseCase
                val replyTicketUseCase = it.replyTicketUseCase
                val closeTicketUseCase = it.closeTicketUseCase
                TicketViewModel(getTicketsUseCase, getTicketDetailUseCase, createTicketUseCase, replyTicketUseCase, closeTicketUseCase) }
            // Besides six invite use cases, InviteViewModel receives the repository and
            // preferences themselves, so it can reach data without going through a use case.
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
            // Kept in this factory, though shared by several view models above. Any view model
            // needing it triggers this branch through owner.getSubscribeUseCase.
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
            // Reading all four interceptors first builds them before the client builder is
            // created. errorInterceptor and loggingInterceptor come from owner properties whose
            // construction is not in either factory.
            17 -> return owner.let { val endpointInterceptor = it.endpointInterceptor
                val authInterceptor = it.authInterceptor
                val errorInterceptor = it.errorInterceptor
                val loggingInterceptor = it.loggingInterceptor
                // The 30-second limits apply separately to connecting, to each read and to each
                // write. A slow call can therefore take longer than 30 seconds in total.
                val builder = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
                // Application interceptors run in the order added. A request passes endpoint, then
                // auth, then error, then logging, so logging sees the request after both earlier
                // interceptors. The response travels back in reverse: logging first, then error,
                // auth and endpoint.
                builder.addInterceptor(endpointInterceptor)
                builder.addInterceptor(authInterceptor)
                builder.addInterceptor(errorInterceptor)
                builder.addInterceptor(loggingInterceptor)
                builder.build() }
            18 -> return owner.let { val okHttpClient = it.okHttpClient
                val gson = it.gson
                // Retrofit requires a base URL. Relative paths in V2BoardApiService resolve
                // against it, and the resulting request then passes through the client's
                // interceptors, starting with EndpointInterceptor. The gson instance comes from
                // the owner, so the converter shares its settings.
                Retrofit.Builder().baseUrl("https://api.example.com/api/v1/").client(okHttpClient).addConverterFactory(GsonConverterFactory.create(gson)).build() }
            // Retrofit builds a proxy implementing V2BoardApiService, whose calls go through the
            // client and converter configured in case 18.
            19 -> return owner.let { it.retrofit.create(V2BoardApiService::class.java) }
            20 -> return owner.let { val apiService = it.apiService
                // Both the repository and InviteViewModel read owner.preferences, so they share
                // the same preferences object the owner holds.
                V2BoardRepositoryImpl(apiService, it.preferences) }
            // These use cases take appContext along with the repository. LogoutUseCase in case 0
            // has the same two inputs.
            21 -> return owner.let { val repository = it.repository
                val appContext = it.appContext
                ImportSubscribeUseCase(repository, appContext) }
            22 -> return owner.let { val repository = it.repository
                val appContext = it.appContext
                AutoUpdateConfigUseCase(repository, appContext) }
            // The last three cases feed the login-related view models: RegisterViewModel uses
            // cases 23 and 25, and ForgotPasswordViewModel uses 24 and 25.
            23 -> return owner.let { RegisterUseCase(it.repository) }
            24 -> return owner.let { ForgotPasswordUseCase(it.repository) }
            else -> return owner.let { SendEmailVerifyUseCase(it.repository) }
        }
    }
}

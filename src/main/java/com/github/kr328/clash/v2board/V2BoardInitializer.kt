/*
 * Builds and holds, as one process-wide instance, the plugin's object graph: preferences, the
 * OkHttp/Retrofit stack, the API service, repository, use cases and view models, most produced by
 * two factory classes keyed by an integer and all created on first access through `lazy`. It also
 * keeps `endpointManager`'s endpoint list filled. `ensureCachedConfigApplied` seeds the list from
 * the remote-config JSON cached in preferences, or fetches it when nothing is cached.
 * `refreshConfigInBackground` downloads a fresh config, caches it, rebuilds the list through
 * `initializeEndpoints` and picks an endpoint. `CurrencyManager` is initialised in the constructor
 * before any of these properties can be read.
 */
package com.github.kr328.clash.v2board

import android.content.Context
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import com.github.kr328.clash.v2board.data.model.EndpointConfig
import com.github.kr328.clash.v2board.data.api.V2BoardApiService
import com.github.kr328.clash.v2board.data.api.interceptor.AuthInterceptor
import com.github.kr328.clash.v2board.data.api.interceptor.EndpointInterceptor
import com.github.kr328.clash.v2board.data.api.interceptor.ErrorInterceptor
import com.github.kr328.clash.v2board.data.repository.V2BoardRepository
import com.github.kr328.clash.v2board.domain.usecase.auth.*
import com.github.kr328.clash.v2board.domain.usecase.content.*
import com.github.kr328.clash.v2board.domain.usecase.giftcard.*
import com.github.kr328.clash.v2board.domain.usecase.invite.*
import com.github.kr328.clash.v2board.domain.usecase.order.*
import com.github.kr328.clash.v2board.domain.usecase.plan.*
import com.github.kr328.clash.v2board.domain.usecase.subscribe.*
import com.github.kr328.clash.v2board.domain.usecase.ticket.*
import com.github.kr328.clash.v2board.domain.usecase.traffic.*
import com.github.kr328.clash.v2board.presentation.ui.dashboard.DashboardViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.ForgotPasswordViewModel
import com.github.kr328.clash.v2board.presentation.ui.giftcard.GiftCardViewModel
import com.github.kr328.clash.v2board.presentation.ui.invite.InviteViewModel
import com.github.kr328.clash.v2board.presentation.ui.knowledge.KnowledgeViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.LoginViewModel
import com.github.kr328.clash.v2board.presentation.ui.notice.NoticeViewModel
import com.github.kr328.clash.v2board.presentation.ui.order.OrderViewModel
import com.github.kr328.clash.v2board.presentation.ui.plan.PlanViewModel
import com.github.kr328.clash.v2board.presentation.ui.login.RegisterViewModel
import com.github.kr328.clash.v2board.presentation.ui.ticket.TicketViewModel
import com.github.kr328.clash.v2board.presentation.ui.traffic.TrafficViewModel
import com.github.kr328.clash.v2board.presentation.ui.usercenter.UserCenterViewModel
import com.github.kr328.clash.v2board.util.CurrencyManager
import com.github.kr328.clash.v2board.util.EndpointManager
import com.github.kr328.clash.v2board.util.RemoteConfigLoader
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * V2Board 插件初始化器
 * 管理所有依赖项和服务实例
 */
class V2BoardInitializer(context: Context) {

    /**
     * The application context is kept instead of the argument, so this long-lived singleton never
     * keeps a shorter-lived context such as an Activity reachable.
     */
    val appContext: Context = context.applicationContext

    /**
     * Initializers and init blocks run in declaration order, so this block sees `appContext`
     * already set; placed above that property it would read an unassigned value.
     */
    init {
        CurrencyManager.init(appContext)
    }

    /**
     * Kotlin's default `lazy` is synchronized, so concurrent first reads still build a single
     * instance; the factory result is cast, and a wrong key would fail here with
     * ClassCastException.
     */
    val preferences: V2BoardPreferences by lazy { V2BoardInitializerFactory(this, 0)() as V2BoardPreferences }

    /**
     * BASIC level logs only request and response lines with status and timing, not headers or
     * bodies.
     */
    val loggingInterceptor: HttpLoggingInterceptor by lazy {
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
    }

    val authInterceptor: AuthInterceptor by lazy { V2BoardInitializerFactory(this, 13)() as AuthInterceptor }

    val errorInterceptor: ErrorInterceptor by lazy { ErrorInterceptor() }

    val endpointInterceptor: EndpointInterceptor by lazy { V2BoardInitializerFactory2(this, 6)() as EndpointInterceptor }

    /**
     * The client, Retrofit, API service and repository come from consecutive keys 17 to 20 of the
     * second factory class; each is built only when something first reads it.
     */
    val okHttpClient: OkHttpClient by lazy { V2BoardInitializerFactory2(this, 17)() as OkHttpClient }

    val gson: Gson by lazy { GsonBuilder().create() }

    val retrofit: Retrofit by lazy { V2BoardInitializerFactory2(this, 18)() as Retrofit }

    val apiService: V2BoardApiService by lazy { V2BoardInitializerFactory2(this, 19)() as V2BoardApiService }

    val repository: V2BoardRepository by lazy { V2BoardInitializerFactory2(this, 20)() as V2BoardRepository }

    /**
     * Both endpoint methods below read this property, so calling either one constructs the manager
     * if it does not exist yet.
     */
    val endpointManager: EndpointManager by lazy { V2BoardInitializerFactory(this, 10)() as EndpointManager }

    val loginUseCase: LoginUseCase by lazy { V2BoardInitializerFactory(this, 21)() as LoginUseCase }

    /**
     * Key 0 here is not the key 0 used for `preferences`: the factory class together with the key
     * selects the object, so a key must be read with its class.
     */
    val logoutUseCase: LogoutUseCase by lazy { V2BoardInitializerFactory2(this, 0)() as LogoutUseCase }

    val getSubscribeUseCase: GetSubscribeUseCase by lazy { V2BoardInitializerFactory2(this, 12)() as GetSubscribeUseCase }

    val importSubscribeUseCase: ImportSubscribeUseCase by lazy { V2BoardInitializerFactory2(this, 21)() as ImportSubscribeUseCase }

    val autoUpdateConfigUseCase: AutoUpdateConfigUseCase by lazy { V2BoardInitializerFactory2(this, 22)() as AutoUpdateConfigUseCase }

    val registerUseCase: RegisterUseCase by lazy { V2BoardInitializerFactory2(this, 23)() as RegisterUseCase }

    val forgotPasswordUseCase: ForgotPasswordUseCase by lazy { V2BoardInitializerFactory2(this, 24)() as ForgotPasswordUseCase }

    val sendEmailVerifyUseCase: SendEmailVerifyUseCase by lazy { V2BoardInitializerFactory2(this, 25)() as SendEmailVerifyUseCase }

    val getGuestConfigUseCase: GetGuestConfigUseCase by lazy { V2BoardInitializerFactory(this, 1)() as GetGuestConfigUseCase }

    val getPlansUseCase: GetPlansUseCase by lazy { V2BoardInitializerFactory(this, 2)() as GetPlansUseCase }

    val createOrderUseCase: CreateOrderUseCase by lazy { V2BoardInitializerFactory(this, 3)() as CreateOrderUseCase }

    val getOrdersUseCase: GetOrdersUseCase by lazy { V2BoardInitializerFactory(this, 4)() as GetOrdersUseCase }

    val getOrderDetailUseCase: GetOrderDetailUseCase by lazy { V2BoardInitializerFactory(this, 5)() as GetOrderDetailUseCase }

    val checkoutOrderUseCase: CheckoutOrderUseCase by lazy { V2BoardInitializerFactory(this, 6)() as CheckoutOrderUseCase }

    val queryOrderStatusUseCase: QueryOrderStatusUseCase by lazy { V2BoardInitializerFactory(this, 7)() as QueryOrderStatusUseCase }

    val cancelOrderUseCase: CancelOrderUseCase by lazy { V2BoardInitializerFactory(this, 8)() as CancelOrderUseCase }

    val getPaymentMethodsUseCase: GetPaymentMethodsUseCase by lazy { V2BoardInitializerFactory(this, 9)() as GetPaymentMethodsUseCase }

    val checkCouponUseCase: CheckCouponUseCase by lazy { V2BoardInitializerFactory(this, 11)() as CheckCouponUseCase }

    val getTicketsUseCase: GetTicketsUseCase by lazy { V2BoardInitializerFactory(this, 12)() as GetTicketsUseCase }

    val getTicketDetailUseCase: GetTicketDetailUseCase by lazy { V2BoardInitializerFactory(this, 14)() as GetTicketDetailUseCase }

    val createTicketUseCase: CreateTicketUseCase by lazy { V2BoardInitializerFactory(this, 15)() as CreateTicketUseCase }

    val replyTicketUseCase: ReplyTicketUseCase by lazy { V2BoardInitializerFactory(this, 16)() as ReplyTicketUseCase }

    val closeTicketUseCase: CloseTicketUseCase by lazy { V2BoardInitializerFactory(this, 17)() as CloseTicketUseCase }

    val getInviteStatsUseCase: GetInviteStatsUseCase by lazy { V2BoardInitializerFactory(this, 18)() as GetInviteStatsUseCase }

    val generateInviteCodeUseCase: GenerateInviteCodeUseCase by lazy { V2BoardInitializerFactory(this, 19)() as GenerateInviteCodeUseCase }

    val transferCommissionUseCase: TransferCommissionUseCase by lazy { V2BoardInitializerFactory(this, 20)() as TransferCommissionUseCase }

    val submitWithdrawUseCase: SubmitWithdrawUseCase by lazy { V2BoardInitializerFactory(this, 22)() as SubmitWithdrawUseCase }

    val getInviteDetailsUseCase: GetInviteDetailsUseCase by lazy { V2BoardInitializerFactory(this, 23)() as GetInviteDetailsUseCase }

    val getUserCommConfigUseCase: GetUserCommConfigUseCase by lazy { V2BoardInitializerFactory(this, 24)() as GetUserCommConfigUseCase }

    val getNoticesUseCase: GetNoticesUseCase by lazy { V2BoardInitializerFactory(this, 25)() as GetNoticesUseCase }

    val getKnowledgeListUseCase: GetKnowledgeListUseCase by lazy { V2BoardInitializerFactory(this, 26)() as GetKnowledgeListUseCase }

    val getKnowledgeDetailUseCase: GetKnowledgeDetailUseCase by lazy { V2BoardInitializerFactory(this, 27)() as GetKnowledgeDetailUseCase }

    val getTrafficLogUseCase: GetTrafficLogUseCase by lazy { V2BoardInitializerFactory(this, 28)() as GetTrafficLogUseCase }

    val redeemGiftCardUseCase: RedeemGiftCardUseCase by lazy { V2BoardInitializerFactory(this, 29)() as RedeemGiftCardUseCase }

    val verifyGooglePlayPurchaseUseCase: VerifyGooglePlayPurchaseUseCase by lazy { V2BoardInitializerFactory2(this, 1)() as VerifyGooglePlayPurchaseUseCase }

    /**
     * View models held here live as long as the singleton, so every caller of a getter receives
     * the same instance.
     */
    val loginViewModel: LoginViewModel by lazy { V2BoardInitializerFactory2(this, 2)() as LoginViewModel }

    val registerViewModel: RegisterViewModel by lazy { V2BoardInitializerFactory2(this, 3)() as RegisterViewModel }

    val forgotPasswordViewModel: ForgotPasswordViewModel by lazy { V2BoardInitializerFactory2(this, 4)() as ForgotPasswordViewModel }

    val dashboardViewModel: DashboardViewModel by lazy { V2BoardInitializerFactory2(this, 5)() as DashboardViewModel }

    val planViewModel: PlanViewModel by lazy { V2BoardInitializerFactory2(this, 7)() as PlanViewModel }

    val orderViewModel: OrderViewModel by lazy { V2BoardInitializerFactory2(this, 8)() as OrderViewModel }

    val ticketViewModel: TicketViewModel by lazy { V2BoardInitializerFactory2(this, 9)() as TicketViewModel }

    val inviteViewModel: InviteViewModel by lazy { V2BoardInitializerFactory2(this, 10)() as InviteViewModel }

    val noticeViewModel: NoticeViewModel by lazy { V2BoardInitializerFactory2(this, 11)() as NoticeViewModel }

    val knowledgeViewModel: KnowledgeViewModel by lazy { V2BoardInitializerFactory2(this, 13)() as KnowledgeViewModel }

    val trafficViewModel: TrafficViewModel by lazy { V2BoardInitializerFactory2(this, 14)() as TrafficViewModel }

    val giftCardViewModel: GiftCardViewModel by lazy { V2BoardInitializerFactory2(this, 15)() as GiftCardViewModel }

    val userCenterViewModel: UserCenterViewModel by lazy { V2BoardInitializerFactory2(this, 16)() as UserCenterViewModel }

    /**
     * Resolves endpoints in one of three ways: a non-empty list only gets a selection plus a
     * detached refresh; an empty cache awaits a download; a usable cache is parsed and applied,
     * then refreshed in the background.
     */
    suspend fun ensureCachedConfigApplied() {

        // `toList()` checks a snapshot of the list, so another thread rebuilding it cannot change
        // the test partway through.
        if (endpointManager.endpoints.toList().isNotEmpty()) {
            // 如果已有配置但没有选定的 endpoint，选择一个
            if (endpointManager.getCurrentEndpoint() == null) {
                endpointManager.selectBestEndpoint()
            }
            // `GlobalScope` lets the refresh outlive the caller's scope, and the method returns at
            // once without waiting for it.
            GlobalScope.launch(Dispatchers.IO) {
                refreshConfigInBackground()
            }
            return
        }

        // Only the first value emitted by the preference flow is read; a flow that emits nothing
        // yields null and takes the download path below.
        val cachedConfigJson = preferences.cachedRemoteConfig.firstOrNull()
        if (cachedConfigJson.isNullOrBlank()) {

            // With nothing cached there is nothing to select from, so this path waits for the
            // download inside the caller's coroutine.
            try {
                refreshConfigInBackground()
            } catch (e: Exception) {
                Log.w("首次加载远程配置失败: ${e.message}")
            }
            return
        }

        // 在后台线程中解析配置并初始化 endpoint
        try {
            // Parsing runs on the Default dispatcher because it is CPU work, keeping it off the
            // caller's thread.
            val config = withContext(Dispatchers.Default) {
                RemoteConfigLoader.parseConfigFromJson(cachedConfigJson)
            }

            // Blank entries are filtered here so an all-blank config leaves the list untouched
            // instead of clearing it.
            val endpointConfigs = config.v2boardEndpoint.filter { it.endpoint.isNotBlank() }

            // When the cache holds no usable endpoint the list stays empty, but the background
            // refresh below is still started.
            if (endpointConfigs.isNotEmpty()) {
    
                initializeEndpoints(endpointConfigs)
                endpointManager.selectBestEndpoint()
            }

            // 启动后台优化线程（不阻塞主线程）
            GlobalScope.launch(Dispatchers.IO) {
                refreshConfigInBackground()
            }
        } catch (e: Exception) {
            Log.w("解析缓存远程配置失败，无法提前初始化 endpoint: ${e.message}")
            // After a parse failure the refresh is awaited inline rather than launched, so the
            // caller resumes only after one download attempt.
            refreshConfigInBackground()
        }
    }

    /**
     * 设置 endpoint 列表
     */
    fun initializeEndpoints(endpointConfigs: List<EndpointConfig?>) {
        // The list is replaced rather than merged, so an endpoint missing from the new config is
        // dropped entirely.
        endpointManager.endpoints.clear()

        // 一次性构建所有端点
        val validEndpoints = endpointConfigs.mapNotNull { config ->
            if (config == null || config.endpoint.isBlank()) return@mapNotNull null

            val url = config.endpoint.trim().let { endpoint ->
                // 移除末尾的斜杠
                val withoutTrailingSlash = if (endpoint.endsWith("/")) {
                    endpoint.substring(0, endpoint.length - "/".length)
                } else {
                    endpoint
                }

                // 如果配置为 HTTP，强制转换为 HTTPS
                val httpsEndpoint = if (withoutTrailingSlash.startsWith("http://")) {
                    withoutTrailingSlash.replace("http://", "https://")
                } else {
                    withoutTrailingSlash
                }

                // 如果不是 HTTPS，自动添加 HTTPS 前缀
                if (!httpsEndpoint.startsWith("https://")) {
                    "https://$httpsEndpoint"
                } else {
                    httpsEndpoint
                }
            }

            // Matching ignores case, so "Middleware" counts; null or any other value falls back to
            // DIRECT.
            val mode = if (config.mode?.lowercase() == "middleware") {
                EndpointManager.EndpointMode.MIDDLEWARE
            } else {
                EndpointManager.EndpointMode.DIRECT
            }

            // A middleware value is kept only in MIDDLEWARE mode, so DIRECT entries never carry
            // one from the config.
            val middleware = if (mode == EndpointManager.EndpointMode.MIDDLEWARE) {
                config.middleware
            } else {
                null
            }

            EndpointManager.EndpointInfo(
                url = url,
                mode = mode,
                middleware = middleware
            )
        }

        // 一次性添加所有端点
        endpointManager.endpoints.addAll(validEndpoints)

        // `healthLock` guards `unhealthyEndpoints`; for example, unhealthy {a, b} with new URLs
        // [b, c] keeps only {b}, so an endpoint that was dropped and later returns starts out
        // healthy.
        synchronized(endpointManager.healthLock) {
            // 只保留当前 endpoint 列表中的不健康 endpoint
            val currentEndpointUrls = endpointManager.endpoints.map { it.url }
            endpointManager.unhealthyEndpoints.retainAll(currentEndpointUrls.toSet())
        }

        // The gap between the two counts is the number of null or blank inputs that were skipped.
        Log.i("EndpointManager: 已设置 ${endpointManager.endpoints.size} 个 endpoint (输入 ${endpointConfigs.size} 个)")
        endpointManager.endpoints.forEachIndexed { index, endpoint ->
            Log.i("  [$index] ${endpoint.url} (mode=${endpoint.mode})")
        }
    }

    /**
     * 后台检测配置源，缓存远程配置并更新 endpoint 列表
     */
    suspend fun refreshConfigInBackground() {
        // Every Exception is caught and logged, so callers never see a failure, and on error the
        // current endpoints and the cached config stay as they were.
        try {
            Log.i("后台进行配置源健康检查...")

            // The loader returns the chosen config URL paired with its JSON text, which are
            // destructured below.
            val result = RemoteConfigLoader.loadConfigWithHealthCheck(appContext)

            val (configUrl, configJson) = result

            val config = RemoteConfigLoader.parseConfigFromJson(configJson)

            // The JSON is cached before its endpoints are checked, so a config with no endpoints
            // still replaces the cache and is what the next start parses.
            preferences.saveCachedRemoteConfig(configJson)

            val endpointConfigs = config.v2boardEndpoint.filter { it.endpoint.isNotBlank() }

            // An empty list returns early, leaving the existing endpoints and the current
            // selection untouched.
            if (endpointConfigs.isEmpty()) {
    
                return
            }

            // 设置新的 endpoint 列表
            initializeEndpoints(endpointConfigs)

            // 选择最佳 endpoint
            endpointManager.selectBestEndpoint()

            Log.i("后台配置更新完成，使用配置源: $configUrl")
        } catch (e: Exception) {
            // 失败时保持使用现有缓存
            Log.w("后台配置源健康检查失败: ${e.message}")
        }
    }

    /**
     * Holds the single initializer shared by every caller of `getInstance`.
     */
    companion object {
        @Volatile
        private var instance: V2BoardInitializer? = null

        /**
         * Double-checked locking: the second null check inside `synchronized` stops two racing
         * first calls from each building an instance; only the first call's context is used, and
         * later ones are ignored.
         */
        fun getInstance(context: Context): V2BoardInitializer =
            instance ?: synchronized(this) {
                instance ?: V2BoardInitializer(context).also { instance = it }
            }
    }
}

/*
 * Builds the app's HTTP chain against TestPanel, with AuthInterceptor ahead of ErrorInterceptor
 * and Gson through Retrofit, and wraps it in V2BoardRepositoryImpl. The interceptor and the
 * repository share one preferences object, so a session the repository saves is attached to every
 * later call. register creates a new account through the app's use cases and leaves the client
 * logged in as that account.
 */
package com.github.kr328.clash.v2board.domain

import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.v2board.TestPanel
import com.github.kr328.clash.v2board.data.api.V2BoardApiService
import com.github.kr328.clash.v2board.data.api.interceptor.AuthInterceptor
import com.github.kr328.clash.v2board.data.api.interceptor.ErrorInterceptor
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import com.github.kr328.clash.v2board.data.repository.V2BoardRepositoryImpl
import com.github.kr328.clash.v2board.domain.usecase.auth.RegisterUseCase
import com.github.kr328.clash.v2board.domain.usecase.auth.SendEmailVerifyUseCase
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.PanelServer
import java.util.UUID

/** The app's HTTP wiring (V2BoardInitializerFactory.2.kt, ids 17-20) against TestPanel, without endpoint failover. */
class TestRepository {
    val preferences = V2BoardPreferences(ApplicationProvider.getApplicationContext())
    private val client = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor(preferences)).addInterceptor(ErrorInterceptor()).build()
    /**
     * Retrofit requires a base URL that ends in a slash, hence the appended "/".
     */
    val api: V2BoardApiService = Retrofit.Builder().baseUrl(TestPanel.server.apiBase() + "/").client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create())).build()
        .create(V2BoardApiService::class.java)
    val repository = V2BoardRepositoryImpl(api, preferences)

    /** Registers a fresh account through the app's use cases (the panel wants an e-mail code) and keeps its session. */
    suspend fun register(inviteCode: String = "", password: String = "secret123"): String {
        // Eight random characters give each call a new address, so tests that share one panel do
        // not collide.
        val email = "u${UUID.randomUUID().toString().take(8)}@example.com"
        SendEmailVerifyUseCase(repository)(0, email).getOrThrow()
        RegisterUseCase(repository)(email, password, PanelServer.lastEmailCode(email), inviteCode, true).getOrThrow()
        return email
    }
}

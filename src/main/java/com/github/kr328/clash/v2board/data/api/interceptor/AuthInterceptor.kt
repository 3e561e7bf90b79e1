/*
 * Adds the stored token as the Authorization header to every request except the login call. The
 * token is read from the authData flow on each request, and runBlocking holds the OkHttp thread
 * until the first value arrives.
 */
package com.github.kr328.clash.v2board.data.api.interceptor

import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
    val preferences: V2BoardPreferences
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Skip auth header for login endpoint
        if (request.url.encodedPath.contains("/passport/auth/login")) {
            return chain.proceed(request)
        }

        val token = runBlocking {
            preferences.authData.first()
        }

        // With no stored token, the request passes through unchanged.
        val newRequest = if (token != null) {
            // header() replaces any Authorization value already set, and the token is sent as-is
            // with no scheme prefix.
            request.newBuilder()
                .header("Authorization", token)
                .build()
        } else {
            request
        }

        return chain.proceed(newRequest)
    }
}

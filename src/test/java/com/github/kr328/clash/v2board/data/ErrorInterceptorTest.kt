package com.github.kr328.clash.v2board.data

import com.github.kr328.clash.v2board.TestPanel
import com.github.kr328.clash.v2board.data.api.interceptor.ApiException
import com.github.kr328.clash.v2board.data.api.interceptor.ErrorInterceptor
import com.github.kr328.clash.v2board.data.api.interceptor.UnauthorizedException
import com.overseaview.meta.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorInterceptorTest {
    private val client = OkHttpClient.Builder().addInterceptor(ErrorInterceptor()).build()
    private val api = TestPanel.server.apiBase()

    @Test
    fun mapsPanelErrorsToTheirMessageAndResource() {
        val login = Request.Builder().url("$api/passport/auth/login")
            .post("""{"email":"demo@example.com","password":"wrong"}""".toRequestBody("application/json".toMediaType()))
            .build()
        // A wrong password is a generic panel error: the generic resource is used, while the
        // message keeps the panel's non-blank text.
        val wrong = assertThrows(ApiException::class.java) { client.newCall(login).execute() }
        assertEquals(R.string.v2_error_unknown, wrong.messageResId)
        assertTrue(wrong.message!!.isNotBlank())

        val info = Request.Builder().url("$api/user/info").build()
        // The unauthenticated request maps to UnauthorizedException with the 401 resource.
        val unauthorized = assertThrows(UnauthorizedException::class.java) { client.newCall(info).execute() }
        assertEquals(R.string.v2_error_401, unauthorized.messageResId)
    }
}

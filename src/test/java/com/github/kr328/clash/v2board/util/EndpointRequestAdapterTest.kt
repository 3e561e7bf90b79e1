/*
 * Checks how EndpointRequestAdapter rewrites a request for an endpoint. In direct mode, the
 * endpoint's base URL and path go in front of the original path and query. In middleware mode, the
 * path after the api prefix and the query are AES-CBC encrypted and Base64 encoded twice into one
 * path segment, then sent with the IV in an X-IV header while other headers are kept.
 */
package com.github.kr328.clash.v2board.util

import android.util.Base64
import com.github.kr328.clash.v2board.data.model.MiddlewareConfig
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EndpointRequestAdapterTest {
    /**
     * Its placeholder host is replaced by the endpoint's host in both modes.
     */
    private val original = "https://placeholder.test/api/v1/user/info?page=2".toHttpUrl()

    @Test
    fun directModePrependsTheEndpointBasePath() {
        val info = EndpointManager.EndpointInfo("https://panel.test:8443/base", EndpointManager.EndpointMode.DIRECT, null)
        val adapted = EndpointRequestAdapter.adapt(info, original, Headers.headersOf())
        assertEquals("https://panel.test:8443/base/api/v1/user/info?page=2", adapted.url.toString())
    }

    @Test
    fun middlewareModeEncryptsPathAndQueryWithTheIvHeader() {
        val key = "0123456789abcdef"
        val info = EndpointManager.EndpointInfo(
            "https://mw.test", EndpointManager.EndpointMode.MIDDLEWARE, MiddlewareConfig(key, "hex", 16)
        )
        val adapted = EndpointRequestAdapter.adapt(info, original, Headers.headersOf("A", "b"))
        val iv = adapted.headers["X-IV"]!!
        assertEquals("b", adapted.headers["A"])
        assertEquals(16, iv.length)
        assertNull(adapted.url.encodedQuery)
        assertEquals("mw.test", adapted.url.host)

        // Drops the leading slash and turns the URL-safe - and _ back into + and / before the
        // outer decode.
        val once = String(Base64.decode(adapted.url.encodedPath.drop(1).replace('-', '+').replace('_', '/'), Base64.DEFAULT))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The IV header's 16 characters are used directly as the IV bytes.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray()))
        assertEquals("/user/info?page=2", String(cipher.doFinal(Base64.decode(once, Base64.DEFAULT))))

        // A five-character key is refused with IllegalArgumentException.
        val badKey = info.copy(middleware = MiddlewareConfig("short", "hex", 16))
        assertThrows(IllegalArgumentException::class.java) {
            EndpointRequestAdapter.adapt(badKey, original, Headers.headersOf())
        }
    }
}

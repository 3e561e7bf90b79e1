/*
 * Runs a session through V2BoardPreferences off the main thread: save, read, refresh the token,
 * then clear.
 */
package com.github.kr328.clash.v2board.data

import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.offMain
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class V2BoardPreferencesTest {
    @Test
    fun savesReadsAndClearsTheSession() = offMain {
        val prefs = V2BoardPreferences(ApplicationProvider.getApplicationContext())
        prefs.saveEndpoint("https://panel.test")
        prefs.saveAuthData("Bearer abc", "tok", "a@b.test")
        assertEquals("Bearer abc", prefs.authData.first())
        assertEquals("tok", prefs.token.first())

        // updateToken replaces only the token.
        prefs.updateToken("tok2")
        assertEquals("tok2", prefs.token.first())

        // clearAuth removes the auth data and the token but keeps the saved endpoint.
        prefs.clearAuth()
        assertNull(prefs.authData.first())
        assertNull(prefs.token.first())
        assertEquals("https://panel.test", prefs.endpoint.first())
    }
}

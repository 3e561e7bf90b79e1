/*
 * Checks RemoteConfigLoader.parseConfigFromJson on each shape v2boardEndpoint can take: a string,
 * an array mixing strings, objects and a number, or a single object. It also checks that a config
 * without a usable endpoint is rejected.
 */
package com.github.kr328.clash.v2board.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigLoaderTest {
    @Test
    fun parsesStringArrayAndObjectEndpoints() {
        // The endpoint's surrounding spaces are trimmed.
        val single = RemoteConfigLoader.parseConfigFromJson("""{"appDisplayName":"A","v2boardEndpoint":" https://a.test "}""")
        assertEquals("A", single.appDisplayName)
        assertEquals(listOf("https://a.test"), single.v2boardEndpoint.map { it.endpoint })

        val array = RemoteConfigLoader.parseConfigFromJson(
            """{"v2boardEndpoint":["https://a.test","",{"endpoint":"https://b.test","mode":"Middleware",
               "middleware":{"aesKey":"0123456789abcdef"}},{"endpoint":"https://c.test","middleware":{"aesKey":" "}},3]}"""
        )
        assertNull(array.appDisplayName)
        // The blank entry is dropped, and the number 3 is kept as the text "3".
        assertEquals(listOf("https://a.test", "https://b.test", "https://c.test", "3"), array.v2boardEndpoint.map { it.endpoint })
        val middleware = array.v2boardEndpoint[1]
        // The mode is lowercased.
        assertEquals("middleware", middleware.mode)
        // An unset IV format and length default to hex and 16.
        assertEquals("hex", middleware.middleware!!.ivFormat)
        assertEquals(16, middleware.middleware!!.ivLength)
        // A blank AES key leaves the endpoint without middleware.
        assertNull(array.v2boardEndpoint[2].middleware)

        val obj = RemoteConfigLoader.parseConfigFromJson("""{"v2boardEndpoint":{"endpoint":"https://d.test"}}""")
        // An object without a mode defaults to native.
        assertEquals("native", obj.v2boardEndpoint.single().mode)
    }

    @Test
    fun rejectsConfigsWithoutEndpoints() {
        assertThrows(IllegalStateException::class.java) { RemoteConfigLoader.parseConfigFromJson("[]") }
        assertThrows(IllegalStateException::class.java) { RemoteConfigLoader.parseConfigFromJson("{}") }
        // A list holding only a blank entry fails too, with any exception type.
        assertThrows(Exception::class.java) { RemoteConfigLoader.parseConfigFromJson("""{"v2boardEndpoint":[""]}""") }
    }
}

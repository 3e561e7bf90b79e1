/*
 * Converts loosely typed Gson values into an Int or a nullable String, so a field that arrives as
 * a number, boolean or string still maps to one Kotlin type. Objects and arrays fall back to 0 or
 * null.
 */
package com.github.kr328.clash.v2board.data.api.adapter

import com.google.gson.JsonElement

object GuestConfigJsonAdapter {
    /**
     * 将 JsonElement 灵活反序列化为 Int。
     */
    fun deserializeAsFlexibleInt(element: JsonElement?): Int {
        // A missing field and JSON null both give 0, so they cannot be told apart from a real
        // zero.
        if (element == null || element.isJsonNull) return 0

        return when {
            element.isJsonPrimitive -> {
                val primitive = element.asJsonPrimitive
                when {
                    // Fractional numbers are truncated by asInt, e.g. 3.9 becomes 3.
                    primitive.isNumber -> primitive.asInt
                    primitive.isBoolean -> if (primitive.asBoolean) 1 else 0
                    // "42" gives 42, while "4.5" or "abc" fail toIntOrNull and give 0.
                    primitive.isString -> primitive.asString.toIntOrNull() ?: 0
                    else -> 0
                }
            }
            else -> 0
        }
    }

    fun deserializeAsNullableString(element: JsonElement?): String? {
        if (element == null || element.isJsonNull) return null

        return when {
            element.isJsonPrimitive -> {
                val primitive = element.asJsonPrimitive
                when {
                    primitive.isString -> primitive.asString
                    // Numbers and booleans become their JSON text, e.g. 5 becomes "5" and true
                    // becomes "true".
                    primitive.isNumber || primitive.isBoolean -> primitive.toString()
                    else -> null
                }
            }
            else -> null
        }
    }
}

package com.github.kr328.clash.v2board.data.repository

import android.content.Context
import com.github.kr328.clash.v2board.data.api.TranslateProxyApi
import com.github.kr328.clash.v2board.data.api.TranslateRequest
import com.github.kr328.clash.v2board.data.local.TranslationCache
import com.github.kr328.clash.v2board.data.local.V2BoardPreferences
import com.overseaview.meta.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Translates panel texts (source zh) through the translate proxy, with TranslationCache in front.
 */
class TranslationRepository(val context: Context) {
    val cache = TranslationCache(context)

    /** The proxy answers POST / on the panel endpoint in use; no other URL setting exists. */
    val url: Flow<String?> = V2BoardPreferences(context).endpoint

    private val client = OkHttpClient()

    /**
     * The proxy answers {"translations": [...]}, one per text. Without an endpoint, or when the
     * proxy fails, the text comes back unchanged and nothing is cached.
     */
    suspend fun translate(text: String, targetLanguage: String): String {
        cache.get(text, targetLanguage)?.let { return it }
        val base = url.first() ?: return text
        return try {
            val api = Retrofit.Builder().baseUrl(base.toHttpUrl().resolve("/")!!).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(TranslateProxyApi::class.java)
            val answer = api.translate(context.getString(R.string.translate_app_token), TranslateRequest(listOf(text), targetLanguage))
            ((answer as Map<*, *>)["translations"] as List<*>).first() as String
        } catch (e: Exception) {
            return text
        }.also { cache.put(text, targetLanguage, it) }
    }
}

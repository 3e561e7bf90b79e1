/*
 * Decides whether text needs translating for the device language, and reads cached or fresh
 * translations through one shared TranslationRepository, keyed by the app's language code.
 */
package com.github.kr328.clash.v2board.util

import android.content.Context
import com.github.kr328.clash.v2board.data.repository.TranslationRepository

internal class AutoTranslator(
    context: Context
) {
    val repository = TranslationRepository(context)

    /**
     * Returns false for null or blank values and whenever the first device locale is Chinese.
     */
    fun shouldTranslate(attrValue: String?): Boolean {
        if (attrValue.isNullOrBlank()) return false

        return currentLanguage() != "zh"
    }

    /** The stored translation of [text] into the app language, or null. */
    suspend fun getCachedTranslation(text: String): String? =
        repository.cache.get(text, FormatUtils.getCurrentLanguageCode(repository.context))

    suspend fun translateHtml(html: String): String =
        repository.translate(html, FormatUtils.getCurrentLanguageCode(repository.context))

    private fun currentLanguage(): String {
        return repository.context.resources.configuration.locales.get(0).language
    }

    companion object {
        @Volatile
        private var instance: AutoTranslator? = null

        fun getInstance(context: Context): AutoTranslator {
            return instance ?: synchronized(this) {
                // The second check under the lock keeps a single instance when threads race, and
                // the application context keeps the instance from holding an activity.
                instance ?: AutoTranslator(context.applicationContext).also { instance = it }
            }
        }
    }
}

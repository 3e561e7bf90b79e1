package com.github.kr328.clash.v2board.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.security.MessageDigest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Translation cache for storing translated strings
 */
class TranslationCache(private val context: Context) {

    /**
     * Get translation from cache
     * @param text Original text
     * @param targetLanguage Target language
     * @return Translated text or null if not found
     */
    suspend fun get(text: String, targetLanguage: String): String? {
        // The same text and language always hash to the same key, so reads find entries written
        // under that pair.
        val cacheKey = generateKey(text, targetLanguage)

        // Check memory cache first
        synchronized(memoryCache) { memoryCache[cacheKey] }?.let { return it }

        // Check persistent storage
        val prefKey = stringPreferencesKey(cacheKey)
        // Reads one snapshot of the store; a miss returns null and is not recorded in memory, so
        // it is looked up again next time.
        return context.translationStore.data
            .map { preferences -> preferences[prefKey] }
            .first()
            ?.also { translated ->
                // Add to memory cache
                synchronized(memoryCache) { memoryCache[cacheKey] = translated }
            }
    }

    /**
     * Store a translation in memory and in persistent storage
     */
    suspend fun put(text: String, targetLanguage: String, translated: String) {
        val cacheKey = generateKey(text, targetLanguage)
        synchronized(memoryCache) { memoryCache[cacheKey] = translated }
        context.translationStore.edit { it[stringPreferencesKey(cacheKey)] = translated }
    }

    companion object {
        /**
         * Declared once in the companion so every instance shares a single DataStore for this
         * file.
         */
        private val Context.translationStore: DataStore<Preferences> by preferencesDataStore(
            name = "translation_cache"
        )

        // Memory cache for faster access, kept in access order
        internal val memoryCache = object : LinkedHashMap<String, String>(100, 0.75f, true) {
            // Called after each insert; in access order the eldest is the least recently used,
            // capping entries at 500.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean {
                return size > 500 // Limit cache size
            }
        }

        /**
         * Generate cache key as the MD5 hex digest of text and target language
         */
        internal fun generateKey(text: String, targetLanguage: String): String {
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest("${text}_$targetLanguage".toByteArray(Charsets.UTF_8))
            // MD5 gives 16 bytes, so the key is 32 hex characters; a byte of 10 becomes "0a".
            return digest.joinToString("") { "%02x".format(it) }
        }
    }
}

/*
 * Keeps V2Board login state, server endpoint, display name, cached remote config JSON, currency
 * symbol and imported profile UUIDs in one Preferences DataStore. Each read property maps the
 * store's data flow to a single key, so collectors get the current value and a new emission after
 * later edits. Each suspend writer runs one atomic edit and hands the work to a MutablePreferences
 * extension in this package.
 */
package com.github.kr328.clash.v2board.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class V2BoardPreferences(val context: Context) {

    /**
     * Emits null until saveAuthData writes the key, and null again after clearAuth removes it.
     */
    val authData: Flow<String?> = context.dataStore.data.map { it[AUTH_DATA] }
    val token: Flow<String?> = context.dataStore.data.map { it[TOKEN] }
    val endpoint: Flow<String?> = context.dataStore.data.map { it[ENDPOINT] }
    val displayName: Flow<String?> = context.dataStore.data.map { it[DISPLAY_NAME] }
    /**
     * A missing key reads as an empty set, so collectors never see null; an empty set passed to
     * setImportedProfileUuids removes the key and reads back the same way.
     */
    val importedProfileUuids: Flow<Set<String>> = context.dataStore.data.map { it[IMPORTED_PROFILE_UUIDS] ?: emptySet() }
    val cachedRemoteConfig: Flow<String?> = context.dataStore.data.map { it[CACHED_REMOTE_CONFIG] }
    val currencySymbol: Flow<String?> = context.dataStore.data.map { it[CURRENCY_SYMBOL] }

    /**
     * All three auth keys change in one edit, so observers never see a new token paired with old
     * auth data.
     */
    suspend fun saveAuthData(authData: String, token: String, email: String) {
        context.dataStore.edit { it.saveAuthData(authData, token, email) }
    }

    suspend fun updateToken(token: String) {
        context.dataStore.edit { it.updateToken(token) }
    }

    suspend fun clearAuth() {
        context.dataStore.edit { it.clearAuth() }
    }

    suspend fun saveEndpoint(endpoint: String) {
        context.dataStore.edit { it.saveEndpoint(endpoint) }
    }

    suspend fun saveDisplayName(name: String) {
        context.dataStore.edit { it.saveDisplayName(name) }
    }

    suspend fun saveCachedRemoteConfig(configJson: String) {
        context.dataStore.edit { it.saveCachedRemoteConfig(configJson) }
    }

    suspend fun saveCurrencySymbol(symbol: String) {
        context.dataStore.edit { it.saveCurrencySymbol(symbol) }
    }

    suspend fun setImportedProfileUuids(uuids: Set<String>) {
        context.dataStore.edit { it.setImportedProfileUuids(uuids) }
    }

    suspend fun clearImportedProfileUuids() {
        context.dataStore.edit { it.clearImportedProfileUuids() }
    }

    companion object {
        /**
         * Declared once in the companion, so every instance of this class shares the same store
         * for this file name.
         */
        private val Context.dataStore by preferencesDataStore(name = "v2board_prefs")

        val AUTH_DATA = stringPreferencesKey("auth_data")
        val TOKEN = stringPreferencesKey("token")
        /**
         * Written by saveAuthData and removed by clearAuth, but no flow here exposes it.
         */
        val EMAIL = stringPreferencesKey("email")
        val ENDPOINT = stringPreferencesKey("endpoint")
        val DISPLAY_NAME = stringPreferencesKey("display_name")
        val IMPORTED_PROFILE_UUIDS = stringSetPreferencesKey("imported_profile_uuids")
        val CACHED_REMOTE_CONFIG = stringPreferencesKey("cached_remote_config")
        val CURRENCY_SYMBOL = stringPreferencesKey("currency_symbol")
    }
}

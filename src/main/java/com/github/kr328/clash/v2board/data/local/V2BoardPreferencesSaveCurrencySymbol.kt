/*
 * Stores the currency symbol as given, replacing any earlier value.
 */
package com.github.kr328.clash.v2board.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveCurrencySymbol(symbol: String) {
    this[V2BoardPreferences.CURRENCY_SYMBOL] = symbol
}

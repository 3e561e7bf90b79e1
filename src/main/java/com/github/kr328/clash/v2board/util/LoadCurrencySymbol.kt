/*
 * Returns the first saved currency value, or null if CurrencyManager.init has not bound
 * preferences.
 */
package com.github.kr328.clash.v2board.util

import kotlinx.coroutines.flow.firstOrNull

/**
 * 从 V2BoardPreferences 中读取已保存的货币符号
 */
internal suspend fun loadCurrencySymbol(): String? {
    val prefs = CurrencyManager.preferences ?: return null
    return prefs.currencySymbol?.firstOrNull()
}

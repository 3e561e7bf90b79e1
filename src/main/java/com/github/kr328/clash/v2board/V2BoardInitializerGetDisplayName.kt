/*
 * Suspends for the first display name the flow emits, or null if the flow ends empty.
 */
package com.github.kr328.clash.v2board

import kotlinx.coroutines.flow.firstOrNull

suspend fun V2BoardInitializer.getDisplayName(): String? = preferences.displayName.firstOrNull()

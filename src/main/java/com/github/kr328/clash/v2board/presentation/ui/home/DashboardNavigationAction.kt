/*
 * Opens one of two app activities by class name when invoked as a click handler.
 */
package com.github.kr328.clash.v2board.presentation.ui.home

import android.content.Context
import android.content.Intent

class DashboardNavigationAction(
    private val context: Context,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // Only classId 0 opens the proxy screen; any other value, negative ones too, falls through
        // to the profiles screen.
        when (classId) {
            0 -> context.startActivity(Intent().setClassName(context, "com.github.kr328.clash.ProxyActivity"))
            else -> context.startActivity(Intent().setClassName(context, "com.github.kr328.clash.ProfilesActivity"))
        }
    }
}

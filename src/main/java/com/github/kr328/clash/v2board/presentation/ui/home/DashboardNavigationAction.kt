package com.github.kr328.clash.v2board.presentation.ui.home

import android.content.Context
import android.content.Intent

import com.github.kr328.clash.ProfilesActivity
import com.github.kr328.clash.ProxyActivity

class DashboardNavigationAction(
    private val context: Context,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // Only 0 opens the proxy screen. Every other value, including negatives, opens profiles.
        when (classId) {
            0 -> context.startActivity(Intent(context, ProxyActivity::class.java))
            else -> context.startActivity(Intent(context, ProfilesActivity::class.java))
        }
    }
}

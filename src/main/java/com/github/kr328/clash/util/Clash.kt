package com.github.kr328.clash.util

import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.core.content.ContextCompat
import com.github.kr328.clash.service.TunService

/** Starts the VPN service; returns the system's permission Intent instead when the user must allow the VPN first. */
fun startClashService(context: Context): Intent? {
    VpnService.prepare(context)?.let { return it }
    ContextCompat.startForegroundService(context, Intent(context, TunService::class.java))
    return null
}

fun stopClashService(context: Context) {
    context.stopService(Intent(context, TunService::class.java))
}

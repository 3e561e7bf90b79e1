/*
 * Keeps three service settings in the private "service" SharedPreferences file. Each property
 * reads the file on every get and writes through on every set, and a null value removes the stored
 * string.
 */
package com.github.kr328.clash.service.store

import android.content.Context
import androidx.core.content.edit
import com.github.kr328.clash.core.model.TunnelState
import java.util.UUID

/** The service side's settings. */
class ServiceStore(context: Context) {
    private val prefs = context.getSharedPreferences("service", Context.MODE_PRIVATE)

    var activeProfile: UUID?
        get() = prefs.getString("active_profile", null)?.let(UUID::fromString)
        set(value) = prefs.edit { putString("active_profile", value?.toString()) }

    /**
     * Stored by enum name, so a renamed Mode constant makes valueOf throw on old data.
     */
    var sessionMode: TunnelState.Mode?
        get() = prefs.getString("session_mode", null)?.let(TunnelState.Mode::valueOf)
        set(value) = prefs.edit { putString("session_mode", value?.name) }

    var defaultRoutingInitialized: Boolean
        get() = prefs.getBoolean("default_routing_initialized", false)
        set(value) = prefs.edit { putBoolean("default_routing_initialized", value) }
}

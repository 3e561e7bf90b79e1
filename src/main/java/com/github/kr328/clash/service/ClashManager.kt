/*
 * Forwards the app's Clash queries and patches to the Clash core. Override patches then broadcast
 * a change, and selector picks the core accepts are saved for the active profile.
 */
package com.github.kr328.clash.service

import android.content.Context
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.service.data.Database
import com.github.kr328.clash.service.data.Selection
import com.github.kr328.clash.service.remote.IClashManager
import com.github.kr328.clash.service.store.ServiceStore
import com.github.kr328.clash.service.util.sendOverrideChanged

class ClashManager(private val context: Context) : IClashManager {
    override fun queryTrafficTotal() = Clash.queryTrafficTotal()

    override fun queryProxyGroupNames(excludeNotSelectable: Boolean) = Clash.queryGroupNames(excludeNotSelectable)

    override fun queryProxyGroup(name: String, proxySort: ProxySort) = Clash.queryGroup(name, proxySort)

    override fun queryOverride(slot: Clash.OverrideSlot) = Clash.queryOverride(slot)

    override fun patchOverride(slot: Clash.OverrideSlot, configuration: ConfigurationOverride) {
        Clash.patchOverride(slot, configuration)
        // Reached only if the core call returns normally, so a thrown patch announces nothing.
        context.sendOverrideChanged()
    }

    // A pick the core accepts is kept for the active profile, so a reload applies it again.
    override suspend fun patchSelector(group: String, name: String): Boolean {
        if (!Clash.patchSelector(group, name)) return false
        // Keyed by profile and group, so a new pick for the same group replaces the old row; with
        // no active profile nothing is stored but true is still returned.
        ServiceStore(context).activeProfile?.let { Database.database.openSelectionProxyDao().setSelected(Selection(it, group, name)) }
        return true
    }
}

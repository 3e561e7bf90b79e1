/*
 * Loads the active Clash profile and keeps its selector choices and session mode in step with
 * ServiceStore. run() waits on profile and override broadcasts or on an internal reload signal. It
 * then loads the profile natively, reapplies the stored session mode, replays saved selector
 * choices and drops the ones that fail. On the first load it also picks default proxies for each
 * selector group. The session mode read from the Clash session override is copied back into the
 * store after each step. Any load failure is sent on events as a LoadException and ends run().
 */
package com.github.kr328.clash.service.clash.module

import android.app.Service
import android.content.Intent

import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.bridge.Bridge
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.service.StatusProvider
import com.github.kr328.clash.service.data.Database
import com.github.kr328.clash.service.data.ImportedDao
import com.github.kr328.clash.service.data.Selection
import com.github.kr328.clash.service.store.ServiceStore
import com.github.kr328.clash.service.util.importedDir
import com.github.kr328.clash.service.util.sendBroadcastSelf
import com.github.kr328.clash.service.util.sendOverrideChanged

import java.util.UUID

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.select

import kotlinx.serialization.json.Json

class ConfigurationModule(service: Service) : Module<ConfigurationModule.LoadException>(service) {
    data class LoadException(val message: String)

    private val store = ServiceStore(service)
    /**
     * Conflated, so several trySend calls before the loop reads collapse into one pending wake-up,
     * and trySend never has to wait for buffer space.
     */
    private val reload = Channel<Unit>(Channel.CONFLATED)

    companion object {
        // Picks the proxy a selector group should default to: gateways for global groups,
        // then well-known "auto" names, then gateways, then anything that is not a built-in action.
        fun selectBestProxy(globalName: String, root: ProxyGroup): Proxy? {
            // Lowercased once, so "Global" and "GLOBAL" both take the gateway branch below.
            val loweredGlobalName = globalName.lowercase()
            val gatewayTypes = setOf(Proxy.Type.URLTest, Proxy.Type.LoadBalance, Proxy.Type.Fallback)

            // For example, a group named "GLOBAL" holding [DIRECT, a URLTest proxy] returns the
            // URLTest proxy here, before any name matching.
            if (loweredGlobalName.contains("global")) {
                root.proxies.firstOrNull { it.type in gatewayTypes }?.let { return it }
            }

            val preferred = listOf(
                "auto",
                "automatic",
                "selector",
                "selctor",
                "auto select",
                "urltest",
                "url-test",
                "自动",
                "智能",
                "自动选择",
                "智能选择",
                "自动选择 selector",
                "自动选择 urltest",
            )

            // Substring match on either name or title, so "Auto-HK" matches "auto". The first
            // proxy in list order that hits any key wins, whatever the order of the keys.
            root.proxies.firstOrNull { proxy ->
                val name = proxy.name.lowercase()
                val title = proxy.title.lowercase()
                preferred.any { key -> name.contains(key) || title.contains(key) }
            }?.let { return it }

            root.proxies.firstOrNull { it.type in gatewayTypes }?.let { return it }

            root.proxies.firstOrNull {
                it.type != Proxy.Type.Direct && it.type != Proxy.Type.Reject
                        && it.type != Proxy.Type.RejectDrop && it.type != Proxy.Type.Pass
            }?.let { return it }

            // The last resort may return a Direct or Reject proxy. It is null only when the group
            // has no proxies.
            return root.proxies.firstOrNull()
        }
    }

    /**
     * Returns with no change when no mode is stored or the session override already has it. Errors
     * are only logged, so the profile load in run() goes on.
     */
    suspend fun applyStoredMode() {
        val mode = store.sessionMode ?: return
        try {
            val override = Clash.queryOverride(Clash.OverrideSlot.Session)
            if (override.mode == mode) {
                return
            }
            override.mode = mode
            Clash.patchOverride(Clash.OverrideSlot.Session, override)
            // Polls the tunnel state up to 5 times, sleeping 200 ms between tries, so it adds at
            // most 800 ms.
            waitModeApplied(mode, attempts = 5, delayMillis = 200L)
            service.sendOverrideChanged()
        } catch (e: Exception) {
            Log.w("Apply stored session mode failed: ${e.message}")
        }
    }

    suspend fun initializeDefaultRouting(uuid: UUID) {
        var changed = false
        try {
            val override = Clash.queryOverride(Clash.OverrideSlot.Session)
            // With no stored mode, routing starts in Rule mode.
            val activeMode = store.sessionMode ?: TunnelState.Mode.Rule
            if (override.mode != activeMode) {
                override.mode = activeMode
                Clash.patchOverride(Clash.OverrideSlot.Session, override)
                waitModeApplied(activeMode, attempts = 5, delayMillis = 200L)
                service.sendOverrideChanged()
                changed = true
            }
            // The store now holds the mode the override carries, whether or not it was patched.
            store.sessionMode = override.mode

            val names = Clash.queryGroupNames(false)
            val dao = Database.database.openSelectionProxyDao()

            for (groupName in names) {
                val group = Clash.queryGroup(groupName, ProxySort.Default)
                // Only Selector groups can be switched, so every other group type is skipped.
                if (group.type != Proxy.Type.Selector) continue

                val selected = selectBestProxy(groupName, group) ?: continue
                val selectedName = selected.name

                // The native patch runs only when the choice differs from the current one. The
                // choice is saved only if that patch succeeds.
                if (selectedName != group.now && Bridge.nativePatchSelector(groupName, selectedName)) {
                    dao.setSelected(Selection(uuid, groupName, selectedName))
                    changed = true
                }
            }

            if (changed) {
                Log.i("Initialized default global routing")
                service.sendOverrideChanged()
            }

            // Read again so the store matches what the core reports after all the patches.
            val updated = Clash.queryOverride(Clash.OverrideSlot.Session)
            store.sessionMode = updated.mode
        } catch (e: Exception) {
            Log.w("Initialize default routing failed: ${e.message}")
        }
    }

    override suspend fun run() {
        val broadcasts = receiveBroadcast {
            addAction(Intents.ACTION_PROFILE_CHANGED)
            addAction(Intents.ACTION_OVERRIDE_CHANGED)
        }

        var loaded: UUID? = null

        // Seeds one signal so the first iteration loads a profile without waiting for a broadcast.
        reload.trySend(Unit)

        while (true) {
            var overrideChanged = false
            // Yields a UUID only for a profile-changed broadcast. Reload signals, override changes
            // and other actions all give null.
            val changed: UUID? = select {
                broadcasts.onReceive { intent ->
                    when (intent.action) {
                        Intents.ACTION_PROFILE_CHANGED -> UUID.fromString(intent.getStringExtra("uuid"))
                        Intents.ACTION_OVERRIDE_CHANGED -> {
                            overrideChanged = true
                            null
                        }
                        else -> null
                    }
                }
                reload.onReceive { null }
            }

            // An override change does not load here. It refreshes the stored mode and queues a
            // reload, which the next iteration handles.
            if (overrideChanged) {
                runCatching {
                    store.sessionMode = Clash.queryOverride(Clash.OverrideSlot.Session).mode
                }.onFailure {
                    Log.w("Update session mode failed: ${it.message}")
                }
                reload.trySend(Unit)
                continue
            }

            try {
                val current = store.activeProfile
                    ?: throw NullPointerException("No profile selected")

                // Another profile changed while the active one is already loaded
                if (current == loaded && changed != null && changed != loaded)
                    // For example, if A is loaded and a broadcast names B while A is still active,
                    // nothing is reloaded. A reload signal or a change to A itself goes through.
                    continue

                loaded = current

                val active = ImportedDao().queryByUUID(current)
                    ?: throw NullPointerException("No profile selected")

                // The native loader completes this deferred, and await suspends until the load
                // finishes.
                val loading = CompletableDeferred<Unit>()
                Bridge.nativeLoad(loading, service.importedDir.resolve(active.uuid.toString()).absolutePath)
                loading.await()

                applyStoredMode()

                val selections = Database.database.openSelectionProxyDao().querySelections(active.uuid)

                // Forget selections that no longer apply to the loaded profile
                val removed = selections
                    .filter { !Bridge.nativePatchSelector(it.proxy, it.selected) }
                    .map { it.proxy }

                Database.database.openSelectionProxyDao().removeSelections(active.uuid, removed)

                // The flag lives in the store, so defaults are picked only once across runs, and
                // only after the saved choices have been replayed.
                if (!store.defaultRoutingInitialized) {
                    initializeDefaultRouting(active.uuid)
                    store.defaultRoutingInitialized = true
                }

                store.sessionMode = Clash.queryOverride(Clash.OverrideSlot.Session).mode

                // Set only after a load completes, so the status never names a profile that failed
                // to load.
                StatusProvider.currentProfile = active.name

                service.sendBroadcastSelf(
                    Intent(Intents.ACTION_PROFILE_LOADED).putExtra("uuid", current.toString())
                )

                Log.d("Profile ${active.name} loaded")
            } catch (e: Exception) {
                // Any exception, a missing profile included, is reported once and stops the loop.
                events.send(LoadException(e.message ?: "Unknown"))
                return
            }
        }
    }

    /**
     * Parse or query failures count as a mismatch. It sleeps only between attempts, and after the
     * last miss it logs a warning instead of throwing, so callers continue either way.
     */
    suspend fun waitModeApplied(
        mode: TunnelState.Mode,
        attempts: Int,
        delayMillis: Long
    ) {
        repeat(attempts) { i ->
            val current = runCatching {
                Json.decodeFromString(TunnelState.serializer(), Bridge.nativeQueryTunnelState()).mode
            }.getOrNull()
            if (current == mode) return
            if (i < attempts - 1) delay(delayMillis)
        }
        Log.w("Override mode not applied to ${mode.name.lowercase()} after waiting")
    }

}

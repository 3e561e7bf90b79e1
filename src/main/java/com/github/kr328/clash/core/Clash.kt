/*
 * Keeps one configuration override per slot in a map guarded by its own lock. It hands out and
 * stores copies so that callers never hold the map's instance, whose mode can change. Only the
 * mode goes on to the native bridge. Group and proxy queries parse the bridge's JSON strings into
 * models.
 */
package com.github.kr328.clash.core

import com.github.kr328.clash.core.bridge.Bridge
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The Kotlin face of the core: turns the bridge's JSON answers into models. */
object Clash {
    /**
     * The native side gets the slot as its ordinal: Persist 0, Session 1. Reordering would change
     * which slot it sees.
     */
    enum class OverrideSlot { Persist, Session }

    private val overrides = HashMap<OverrideSlot, ConfigurationOverride>()

    /**
     * A slot never patched yields a fresh override with every field null.
     */
    fun queryOverride(slot: OverrideSlot): ConfigurationOverride = synchronized(overrides) {
        (overrides[slot] ?: ConfigurationOverride()).copy()
    }

    fun patchOverride(slot: OverrideSlot, configuration: ConfigurationOverride) = synchronized(overrides) {
        overrides[slot] = configuration.copy()
        // The mode goes as a lowercase name, for example Rule as "rule", or null when unset.
        Bridge.nativeOverrideMode(slot.ordinal, configuration.mode?.name?.lowercase())
    }

    fun queryGroupNames(excludeNotSelectable: Boolean): List<String> =
        Json.parseToJsonElement(Bridge.nativeQueryGroupNames(excludeNotSelectable)).jsonArray.map { it.jsonPrimitive.content }

    fun queryGroup(name: String, proxySort: ProxySort): ProxyGroup {
        val group = Json.parseToJsonElement(Bridge.nativeQueryGroup(name, proxySort.name)).jsonObject
        // Each proxy entry needs name, title and type; getValue throws on a missing key.
        val proxies = group.getValue("proxies").jsonArray.map {
            Proxy(it.jsonObject.text("name"), it.jsonObject.text("title"), typeOf(it.jsonObject.text("type")))
        }
        return ProxyGroup(typeOf(group.text("type")), proxies, group.text("now"))
    }

    /**
     * The match is case-sensitive. A name such as "Foo" or "selector" becomes Unknown.
     */
    private fun typeOf(name: String): Proxy.Type =
        Proxy.Type.values().firstOrNull { it.name == name } ?: Proxy.Type.Unknown

    fun patchSelector(group: String, name: String): Boolean = Bridge.nativePatchSelector(group, name)

    fun queryTrafficTotal(): Long = Bridge.nativeQueryTrafficTotal()

    fun reset() = Bridge.nativeReset()

    /**
     * Gives the primitive's content, so a JSON string comes back without its quotes.
     */
    private fun JsonObject.text(key: String) = getValue(key).jsonPrimitive.content
}

// Stands in for the native Clash core (libclash, reached through JNI in the real app). It reads the
// profile file it is given, keeps tunnel mode and selector picks and answers the queries the app
// makes; it does no tunnelling, so no traffic passes through it.
package com.github.kr328.clash.core.bridge

import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.yaml.snakeyaml.Yaml

object Bridge {
    private class Config(val mode: String, val proxies: Map<String, String>, val groups: Map<String, Pair<String, List<String>>>)

    private val builtins = linkedMapOf("DIRECT" to "Direct", "REJECT" to "Reject", "REJECT-DROP" to "RejectDrop",
        "PASS" to "Pass", "COMPATIBLE" to "Compatible")
    private val types = mapOf("ss" to "Shadowsocks", "ssr" to "ShadowsocksR", "snell" to "Snell", "socks5" to "Socks5",
        "http" to "Http", "vmess" to "Vmess", "vless" to "Vless", "trojan" to "Trojan", "hysteria" to "Hysteria",
        "hysteria2" to "Hysteria2", "tuic" to "Tuic", "wireguard" to "WireGuard", "ssh" to "Ssh", "direct" to "Direct",
        "reject" to "Reject", "relay" to "Relay", "select" to "Selector", "fallback" to "Fallback",
        "url-test" to "URLTest", "load-balance" to "LoadBalance")

    private var config: Config? = null
    private val picks = HashMap<String, String>()
    private val overrideModes = arrayOfNulls<String>(2)

    /** Loads `<path>/config.yaml`, dropping earlier picks; completes [completable] either way. */
    @Synchronized
    fun nativeLoad(completable: CompletableDeferred<Unit>, path: String) {
        runCatching { parse(path) }
            .onSuccess { config = it; picks.clear(); completable.complete(Unit) }
            .onFailure { completable.completeExceptionally(it) }
    }

    /** Throws when `<path>/config.yaml` is not a profile the core can load. */
    @Synchronized
    fun nativeValidate(path: String) {
        parse(path)
    }

    @Synchronized
    fun nativeReset() {
        config = null
        picks.clear()
    }

    /** Sets the mode of an override slot (0 persist, 1 session); null leaves it to the profile. */
    @Synchronized
    fun nativeOverrideMode(slot: Int, mode: String?) {
        overrideModes[slot] = mode
    }

    @Synchronized
    fun nativeQueryTunnelState(): String = buildJsonObject { put("mode", mode()) }.toString()

    @Synchronized
    fun nativeQueryGroupNames(excludeNotSelectable: Boolean): String = buildJsonArray {
        val groups = config?.groups ?: return@buildJsonArray
        if (mode() == "global") add("GLOBAL")
        groups.filter { !excludeNotSelectable || it.value.first == "Selector" }.keys.forEach { add(it) }
    }.toString()

    @Synchronized
    fun nativeQueryGroup(name: String, sort: String): String {
        val (type, members) = group(name) ?: ("Unknown" to emptyList())
        return buildJsonObject {
            put("type", type)
            put("now", picks[name] ?: members.firstOrNull() ?: "")
            putJsonArray("proxies") {
                (if (sort == "Title") members.sorted() else members).forEach { member ->
                    addJsonObject { put("name", member); put("title", member); put("type", typeOf(member)) }
                }
            }
        }.toString()
    }

    @Synchronized
    fun nativePatchSelector(selector: String, name: String): Boolean {
        val (type, members) = group(selector) ?: return false
        if (type != "Selector" || name !in members) return false
        picks[selector] = name
        return true
    }

    /** Nothing is tunnelled, so the total stays zero. */
    fun nativeQueryTrafficTotal(): Long = 0L

    private fun mode() = overrideModes[1] ?: overrideModes[0] ?: config?.mode ?: "rule"

    private fun group(name: String): Pair<String, List<String>>? = config?.let {
        if (name == "GLOBAL") "Selector" to listOf("DIRECT", "REJECT") + it.proxies.keys + it.groups.keys else it.groups[name]
    }

    private fun typeOf(name: String) = config?.proxies?.get(name) ?: config?.groups?.get(name)?.first ?: builtins[name] ?: "Unknown"

    /**
     * Only mode, proxies and proxy-groups are read, so rules, DNS and proxy providers go
     * unchecked, and a group's members come only from its proxies list. The real core, by
     * contrast, parses the whole profile and rejects an invalid rule.
     */
    private fun parse(path: String): Config {
        val root = Yaml().load<Any?>(File(path, "config.yaml").readText()) as? Map<*, *>
            ?: throw IllegalArgumentException("Profile is not a YAML mapping")
        fun entries(key: String) = (root[key] as? List<*>).orEmpty().map { it as? Map<*, *> ?: throw IllegalArgumentException("Invalid $key entry: $it") }
        fun kind(entry: Map<*, *>) = types[entry["type"]] ?: throw IllegalArgumentException("${entry["name"]}: unsupported type ${entry["type"]}")
        val proxies = entries("proxies").associate { it["name"].toString() to kind(it) }
        val groups = entries("proxy-groups").associate { g ->
            g["name"].toString() to (kind(g) to (g["proxies"] as? List<*>).orEmpty().map { it.toString() })
        }
        groups.forEach { (name, group) ->
            group.second.forEach { require(it in proxies || it in groups || it in builtins) { "Proxy group $name: proxy $it not found" } }
        }
        return Config((root["mode"] as? String)?.lowercase() ?: "rule", proxies, groups)
    }
}

/*
 * Holds proxy and group models as Clash builds them from the core's JSON. A type's flag is true
 * only for the kinds that hold other proxies, from Relay to LoadBalance.
 */
package com.github.kr328.clash.core.model

data class Proxy(val name: String, val title: String, val type: Type) {
    enum class Type(val group: Boolean) {
        Direct(false), Reject(false), RejectDrop(false), Compatible(false), Pass(false),
        Shadowsocks(false), ShadowsocksR(false), Snell(false), Socks5(false), Http(false), Vmess(false),
        Vless(false), Trojan(false), Hysteria(false), Hysteria2(false), Tuic(false), WireGuard(false), Ssh(false),
        Relay(true), Selector(true), Fallback(true), URLTest(true), LoadBalance(true),
        Unknown(false),
    }
}

data class ProxyGroup(val type: Proxy.Type, val proxies: List<Proxy>, val now: String)

/**
 * Clash.queryGroup passes the name of the sort to the native side.
 */
enum class ProxySort { Default, Title, Delay }

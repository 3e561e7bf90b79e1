package com.github.kr328.clash.core.model

/** Settings laid over the loaded profile; null leaves the profile's own value. */
data class ConfigurationOverride(
    val httpPort: Int? = null,
    val socksPort: Int? = null,
    val redirectPort: Int? = null,
    val tproxyPort: Int? = null,
    val mixedPort: Int? = null,
    val authentication: List<String>? = null,
    val allowLan: Boolean? = null,
    val bindAddress: String? = null,
    var mode: TunnelState.Mode? = null,
    val logLevel: String? = null,
    val ipv6: Boolean? = null,
    val externalController: String? = null,
    val externalControllerTLS: String? = null,
    val externalControllerCors: Map<String, Any?>? = null,
    val secret: String? = null,
    val hosts: Map<String, String>? = null,
    val unifiedDelay: Boolean? = null,
    val geodataMode: Boolean? = null,
    val tcpConcurrent: Boolean? = null,
    val findProcessMode: String? = null,
    val dns: Map<String, Any?>? = null,
    val app: Map<String, Any?>? = null,
    val sniffer: Map<String, Any?>? = null,
    val geoxurl: Map<String, String>? = null,
)

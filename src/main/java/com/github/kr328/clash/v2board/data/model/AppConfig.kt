/*
 * Holds an endpoint URL, an optional fallback endpoint, and a refresh interval defaulting to 3600.
 */
package com.github.kr328.clash.v2board.data.model

data class AppConfig(
    val v2boardEndpointUrl: String,
    val fallbackEndpoint: String? = null,
    val refreshInterval: Int = 3600
)

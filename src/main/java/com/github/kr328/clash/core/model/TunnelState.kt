package com.github.kr328.clash.core.model

/** The core's tunnel state: the proxy mode in force. */
data class TunnelState(val mode: Mode) {
    enum class Mode { Direct, Global, Rule }
}

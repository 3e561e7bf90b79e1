package com.github.kr328.clash.v2board

import java.nio.file.Path
import stubs.PanelServer

/** The panel stand-in of stubs/, started once per test class loader on a free port of this machine. */
object TestPanel {
    val server: PanelServer by lazy {
        val ssl = PanelServer.sslContext(
            Path.of(System.getProperty("panel.keystore")),
            System.getProperty("panel.keystore.password").toCharArray(),
        )
        PanelServer(System.getProperty("panel.host", "localhost"), 0, Path.of("stubs/panel-seed.json"), ssl)
            .also { it.start() }
    }
}

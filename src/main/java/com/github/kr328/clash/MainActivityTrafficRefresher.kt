/*
 * Fetches the total traffic through the Clash connection on each call and passes it to the design
 * for display.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.MainDesign
import com.github.kr328.clash.remote.withClash

internal class MainActivityTrafficRefresher(val activity: MainActivity, val design: MainDesign) {
    suspend operator fun invoke(tick: Long) {
        withClash { design.fetchTraffic { queryTrafficTotal() } }
    }
}

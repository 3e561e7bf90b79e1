/*
 * Passes the given endpoint list unchanged to the activity's initializer when invoked and holds no
 * state of its own.
 */
package com.github.kr328.clash.v2board

import com.github.kr328.clash.v2board.data.model.EndpointConfig

internal class V2BoardApplyConfigEndpoints(
    private val activity: V2BoardActivity,
    private val endpoints: List<EndpointConfig>
) {
    suspend operator fun invoke() {
        activity.initializer.initializeEndpoints(endpoints)
    }
}

package com.github.kr328.clash.v2board

internal class V2BoardApplyConfigEndpoints(
    private val activity: V2BoardActivity,
    private val endpoints: List<String>
) {
    suspend operator fun invoke() {
        activity.initializer.initializeEndpoints(endpoints)
    }
}

/*
 * Refreshes the main design for events whose ordinal is 0, 1 or 3 through 6, and ignores every
 * other event.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.MainDesign

internal class MainActivityEventHandler(val activity: MainActivity, val design: MainDesign) {
    suspend fun handle(event: BaseActivity.Event) {
        when (event.ordinal) {
            0,
            1,
            3,
            4,
            5,
            6 -> {
                activity.refreshMain(design)
            }
        }
    }
}

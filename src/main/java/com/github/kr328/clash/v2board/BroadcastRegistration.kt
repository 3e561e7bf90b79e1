/*
 * Adds an activity extension that calls register on Remote.broadcasts.
 */
package com.github.kr328.clash.v2board

import com.github.kr328.clash.remote.Remote

internal fun V2BoardActivity.registerBroadcasts() {
    Remote.broadcasts.register()
}

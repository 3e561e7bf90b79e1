package com.github.kr328.clash.service

import com.github.kr328.clash.common.Global

/** What the running service tells the app: whether it runs and which profile it loaded. */
object StatusProvider {
    @Volatile
    var serviceRunning: Boolean = false

    @Volatile
    var currentProfile: String? = null
}

fun setServiceRunning(serviceRunning: Boolean) {
    // The in-memory flag is set first, then the lock file's presence mirrors it.
    // createNewFile on an existing file and delete on a missing one both do nothing.
    StatusProvider.serviceRunning = serviceRunning
    val file = Global.application.filesDir.resolve("service_running.lock")
    if (serviceRunning) {
        file.createNewFile()
        return
    }
    file.delete()
}

package com.github.kr328.clash.remote

import android.content.Context
import com.github.kr328.clash.service.StatusProvider

/** Reads what the service side publishes about its files. */
class FilesClient(private val context: Context) {
    /** The name of the profile the running service loaded; null while it is stopped. */
    fun currentProfile(): String? = if (StatusProvider.serviceRunning) StatusProvider.currentProfile else null
}

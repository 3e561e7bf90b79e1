package com.github.kr328.clash.service

import android.content.Context
import com.github.kr328.clash.service.remote.IRemoteService

/** The service side's managers; app and service share one process here. */
class RemoteService(context: Context) : IRemoteService {
    private val clash = ClashManager(context)
    private val profile = ProfileManager(context)

    override fun clash() = clash
    override fun profile() = profile
}

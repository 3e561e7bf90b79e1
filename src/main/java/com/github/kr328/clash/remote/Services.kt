package com.github.kr328.clash.remote

import android.os.DeadObjectException
import com.github.kr328.clash.common.Global
import com.github.kr328.clash.service.RemoteService
import com.github.kr328.clash.service.remote.IClashManager
import com.github.kr328.clash.service.remote.IProfileManager
import com.github.kr328.clash.service.remote.IRemoteService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Services {
    /** The service side runs in this process: get() hands out one RemoteService until a dead one is dropped. */
    val remote = Resource()

    inner class Resource {
        @Volatile
        var cached: IRemoteService? = null

        fun get(): IRemoteService = synchronized(this) { cached ?: RemoteService(Global.application).also { cached = it } }
    }
}

// Retries with a fresh remote service whenever the current one has died
suspend fun <T> withClash(
    context: CoroutineContext = Dispatchers.IO,
    block: suspend IClashManager.() -> T
): T {
    while (true) {
        val service = Remote.service.remote.get()
        val manager = service.clash()
        try {
            return withContext(context) { manager.block() }
        } catch (e: DeadObjectException) {
            com.github.kr328.clash.common.log.Log.w("Remote services panic")
            val remote = Remote.service.remote
            // The cached reference is cleared only if it is still the dead instance. A
            // replacement stored by another caller under the same lock is kept.
            synchronized(remote) {
                if (remote.cached === service) {
                    remote.cached = null
                }
            }
        }
    }
}

// Retries with a fresh remote service whenever the current one has died
suspend fun <T> withProfile(
    context: CoroutineContext = Dispatchers.IO,
    block: suspend IProfileManager.() -> T
): T {
    while (true) {
        val service = Remote.service.remote.get()
        val manager = service.profile()
        try {
            return withContext(context) { manager.block() }
        } catch (e: DeadObjectException) {
            com.github.kr328.clash.common.log.Log.w("Remote services panic")
            val remote = Remote.service.remote
            // Same identity check as withClash, so a newer service is not discarded.
            synchronized(remote) {
                if (remote.cached === service) {
                    remote.cached = null
                }
            }
        }
    }
}

/*
 * Receives FetchStatus progress while ProfileManager.commit fetches and verifies a profile.
 */
package com.github.kr328.clash.service.remote

import android.os.RemoteException
import com.github.kr328.clash.core.model.FetchStatus

interface IFetchObserver {
    @Throws(RemoteException::class)
    fun updateStatus(status: FetchStatus)
}

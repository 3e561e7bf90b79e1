package com.github.kr328.clash.service

import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.service.data.Database
import java.lang.ref.SoftReference

/** The app's singletons outlive a test's application here, so tests drop them between tests. */
fun forgetAppSingletons() {
    Remote.broadcasts.receivers.clear()
    Remote.service.remote.cached = null
    Database.softDatabase.get()?.close()
    Database.softDatabase = SoftReference(null)
}

package com.github.kr328.clash.common

import android.app.Application

/** The running application, set once by [com.github.kr328.clash.MainApplication] at start. */
object Global {
    lateinit var application: Application
        private set

    fun init(application: Application) {
        this.application = application
    }
}

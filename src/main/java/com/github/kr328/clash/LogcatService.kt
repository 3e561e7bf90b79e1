package com.github.kr328.clash

import android.app.Service
import android.content.Intent

/** The log capture service; [running] says whether it is, so the logs entry can open its screen. */
class LogcatService : Service() {
    companion object {
        @Volatile
        var running = false
    }

    override fun onCreate() {
        super.onCreate()
        running = true
    }

    override fun onDestroy() {
        running = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?) = null
}

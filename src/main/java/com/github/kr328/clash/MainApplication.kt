package com.github.kr328.clash

import android.app.Application
import android.content.Intent
import android.util.Log
import com.github.kr328.clash.common.Global

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Global.init(this)
        // A crash shows its stack trace on AppCrashedActivity, then goes on to the handler it replaced.
        val replaced = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            startActivity(
                Intent(this, AppCrashedActivity::class.java)
                    .putExtra(Intent.EXTRA_TEXT, Log.getStackTraceString(error))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            replaced?.uncaughtException(thread, error)
        }
    }
}

/*
 * Maps each main-screen request, by ordinal, to an action: toggling the Clash service, opening one
 * of several activities, or showing the about dialog.
 */
package com.github.kr328.clash

import android.content.Intent
import com.github.kr328.clash.design.MainDesign
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.util.stopClashService
import com.github.kr328.clash.v2board.V2BoardActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MainActivityRequestHandler(val activity: MainActivity, val design: MainDesign) {
    suspend fun handle(request: MainDesign.Request) {
        when (request.ordinal) {
            0 -> {
                // Acts as a toggle, stopping the service if it is running and otherwise starting
                // it through the activity with the current design.
                if (Remote.broadcasts.clashRunning) {
                    stopClashService(activity)
                } else {
                    activity.startClash(design)
                }
            }
            1 -> {
                activity.startActivity(Intent(activity, ProxyActivity::class.java))
            }
            2 -> {
                activity.startActivity(Intent(activity, ProfilesActivity::class.java))
            }
            3 -> {
                activity.startActivity(Intent(activity, ProvidersActivity::class.java))
            }
            4 -> {
                // Opens the live logcat screen while LogcatService is running, and otherwise the
                // stored logs screen.
                if (LogcatService.running) {
                    activity.startActivity(Intent(activity, LogcatActivity::class.java))
                } else {
                    activity.startActivity(Intent(activity, LogsActivity::class.java))
                }
            }
            5 -> {
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
            }
            6 -> {
                // Reads the version on the IO dispatcher because it uses the package manager, then
                // returns to the caller's context to show the about dialog.
                val version = withContext(Dispatchers.IO) { MainActivityVersionQuery(activity).query() }
                design.showAbout(version)
            }
            7 -> {
                activity.startActivity(Intent(activity, V2BoardActivity::class.java))
            }
            8 -> {
                activity.startActivity(Intent(activity, HelpActivity::class.java))
            }
            else -> {
                // Ordinals above 8 have no action and end in this exception.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}

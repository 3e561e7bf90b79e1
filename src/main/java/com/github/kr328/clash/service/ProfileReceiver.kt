/*
 * Keeps each imported profile's update alarm and runs the update when it fires. A boot or
 * package-replaced broadcast clears the initialized flag, then sets an alarm for each imported
 * profile that is not a File profile. An update request commits the profile through ProfileManager
 * and broadcasts completion or failure, with the failure's message. The companion's lock and
 * initialized flag make rescheduleAll do its work once until reset clears the flag.
 */
package com.github.kr328.clash.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.common.util.componentName
import com.github.kr328.clash.service.data.Imported
import com.github.kr328.clash.service.data.ImportedDao
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.util.getUuid
import com.github.kr328.clash.service.util.importedDir
import com.github.kr328.clash.service.util.pendingIntentFlags
import com.github.kr328.clash.service.util.sendBroadcastSelf
import com.github.kr328.clash.service.util.setUUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Updates a profile when its alarm fires, and sets the alarms again after a reboot. */
class ProfileReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // goAsync keeps the broadcast alive after onReceive returns, while the IO coroutine works;
        // the finally block always calls finish, even on an early return or an exception.
        val result = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                when (intent.action) {
                    Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED -> {
                        reset()
                        rescheduleAll(context)
                    }
                    Intents.ACTION_PROFILE_REQUEST_UPDATE -> {
                        // A request without a UUID ends the coroutine here, and finish still runs.
                        val uuid = getUuid(intent) ?: return@launch
                        // done is the exception commit threw, or null when it succeeded.
                        val done = runCatching { ProfileManager(context).commit(uuid) }.exceptionOrNull()
                        // A failed update keeps the old file, so the next try is timed from now.
                        if (done != null) ImportedDao().queryByUUID(uuid)?.let { scheduleNext(context, it, System.currentTimeMillis()) }
                        context.sendBroadcastSelf(
                            Intent(if (done == null) Intents.ACTION_PROFILE_UPDATE_COMPLETED else Intents.ACTION_PROFILE_UPDATE_FAILED)
                                .putExtra(Intents.EXTRA_FAIL_REASON, done?.message).also { setUUID(it, uuid) }
                        )
                    }
                }
            } finally {
                result.finish()
            }
        }
    }

    companion object {
        val lock = Mutex()
        var initialized = false

        /**
         * The mutex makes concurrent callers wait, so only the first one after a reset queries the
         * DAO and schedules alarms.
         */
        suspend fun rescheduleAll(context: Context) {
            ProfileReceiver.lock.withLock {
                if (ProfileReceiver.initialized)
                    return

                ProfileReceiver.initialized = true

                com.github.kr328.clash.common.log.Log.i("Reschedule all profiles update")

                val queryAll = ImportedDao().queryAllUUIDs()
                val profiles = queryAll.mapNotNull {
                    ImportedDao().queryByUUID(it)
                }.filter {
                    it.type != Profile.Type.File
                }

                profiles.forEach { profile ->
                    scheduleNext(context, profile)
                }
            }
        }

        suspend fun reset() {
            ProfileReceiver.lock.withLock {
                ProfileReceiver.initialized = false
            }
        }

        /**
         * The broadcast goes straight to this receiver by component, with the profile's UUID as an
         * extra for getUuid to read.
         */
        fun pendingIntentOf(context: Context, imported: Imported): PendingIntent {
            val requestUpdate = Intent(Intents.ACTION_PROFILE_REQUEST_UPDATE)
                .setComponent(ProfileReceiver::class.componentName)
                .apply {
                    setUUID(this, imported.uuid)
                }

            return PendingIntent
                .getBroadcast(context, 0, requestUpdate, pendingIntentFlags())
        }

        /**
         * lastUpdate is the time the wait is counted from; when it is null, the modification time
         * of the profile's config.yaml is used.
         */
        fun scheduleNext(context: Context, imported: Imported, lastUpdate: Long? = null) {
            val intent = pendingIntentOf(context, imported)
            val alarmManager = context.getSystemService(AlarmManager::class.java)

            // Any pending alarm for this intent is cancelled first, so an interval under 15
            // minutes leaves the profile with no alarm.
            alarmManager?.cancel(intent)

            val minInterval = TimeUnit.MINUTES.toMillis(15)

            if (imported.interval < minInterval)
                return

            val now = System.currentTimeMillis()
            val modified = lastUpdate ?: context.importedDir.resolve(imported.uuid.toString()).resolve("config.yaml").lastModified()

            if (modified < 0)
                return

            // With a 60 min interval and a file modified 20 min ago, next is 40 min; one modified
            // 90 min ago gives -30 min, clamped to 0 so the alarm is due at once.
            val next = imported.interval - (now - modified)
            val safeNext = if (next < 0) {
                0L
            } else {
                next
            }

            val newAlarmManager = context.getSystemService(AlarmManager::class.java)

            // RTC counts in wall-clock time and does not wake the device.
            newAlarmManager?.set(AlarmManager.RTC, now + safeNext, intent)
        }
    }
}

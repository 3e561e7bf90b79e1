/*
 * Small Context helpers: profile directory paths under filesDir, broadcasts kept inside this app's
 * own package, and PendingIntent flags.
 */
package com.github.kr328.clash.service.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.github.kr328.clash.common.constants.Intents
import java.io.File
import java.util.UUID

val Context.importedDir: File
    get() = filesDir.resolve("imported")

val Context.pendingDir: File
    get() = filesDir.resolve("pending")

/**
 * Setting the package confines delivery to this app's receivers.
 */
fun Context.sendBroadcastSelf(intent: Intent) = sendBroadcast(intent.setPackage(packageName))

fun Context.sendOverrideChanged() = sendBroadcastSelf(Intent(Intents.ACTION_OVERRIDE_CHANGED))

fun Context.sendProfileChanged(uuid: UUID) =
    sendBroadcastSelf(Intent(Intents.ACTION_PROFILE_CHANGED).putExtra("uuid", uuid.toString()))

/**
 * FLAG_IMMUTABLE is always added to the given flags.
 */
fun pendingIntentFlags(flags: Int = 0) = flags or PendingIntent.FLAG_IMMUTABLE

/*
 * Creates the low-importance status channel and posts the loading notification that puts a service
 * in the foreground. The channel and the notification refer to each other only by the same id
 * string, so createStatusChannel has to run before notifyLoadingNotification posts anything.
 * startForegroundCompat passes the id and notification straight to Service.startForeground.
 */
package com.github.kr328.clash.service.util

import android.app.Notification
import android.app.Service
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.overseaview.meta.R

fun createStatusChannel(service: Service) = NotificationManagerCompat.from(service).createNotificationChannel(
    NotificationChannelCompat.Builder("clash_status_channel", NotificationManagerCompat.IMPORTANCE_LOW)
        .setName(service.getText(R.string.clash_service_status_channel)).build()
)

fun notifyLoadingNotification(service: Service) {
    val builder = NotificationCompat.Builder(service, "clash_status_channel")
    builder.setSmallIcon(R.drawable.ic_logo_service)
    builder.setOngoing(true)
    builder.setColor(service.getColor(R.color.color_clash))
    builder.setOnlyAlertOnce(true)
    builder.setShowWhen(false)
    builder.setContentTitle(service.getText(R.string.loading))
    startForegroundCompat(service, R.id.nf_clash_status, builder.build())
}

fun startForegroundCompat(service: Service, id: Int, notification: Notification) = service.startForeground(id, notification)

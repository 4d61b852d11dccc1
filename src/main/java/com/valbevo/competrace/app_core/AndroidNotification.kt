/*
 * Posts contest notifications through the platform notification manager. Each call first makes
 * sure the item's channel exists. A missing channel is created with default importance and the
 * contests string as its name. The call then builds and posts the notification. No state is shared
 * besides the system's own channels.
 */
package com.valbevo.competrace.app_core

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.valbevo.competrace.R

/** What a notification shows, and the channel it goes to. */
data class NotificationItem(
    val channelId: String,
    val title: String,
    val message: String,
    @DrawableRes val iconId: Int,
)

/**
 * The Context is used only to reach the notification manager and the channel name string.
 */
class AndroidNotification(private val context: Context) {

    /** Posts the item, with the action when there is one. */
    @SuppressLint("MissingPermission")
    fun fireNotification(item: NotificationItem, action: NotificationCompat.Action?) {
        val notificationManager = NotificationManagerCompat.from(context)
        // Each channel id is created only once. An existing channel keeps whatever importance and
        // settings the user gave it.
        if (notificationManager.getNotificationChannel(item.channelId) == null) {
            notificationManager.createNotificationChannel(
                NotificationChannelCompat.Builder(
                    item.channelId,
                    NotificationManagerCompat.IMPORTANCE_DEFAULT
                ).setName(context.getString(R.string.contests)).build()
            )
        }

        // Auto-cancel removes the notification once the user taps it.
        val notification = NotificationCompat.Builder(context, item.channelId)
            .setSmallIcon(item.iconId)
            .setContentTitle(item.title)
            .setContentText(item.message)
            .setAutoCancel(true)
            .apply { if (action != null) addAction(action) }
            .build()

        // The time keeps each notification's id apart, so a new one never replaces another.
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)
    }
}

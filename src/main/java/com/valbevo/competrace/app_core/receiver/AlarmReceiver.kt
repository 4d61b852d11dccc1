/*
 * Turns an alarm broadcast into a contest notification. onReceive passes a non-null intent to
 * handleAlarmData, which reads the title, message and registration URL extras and builds an
 * optional "register now" action. It then picks an icon from the site found for the title and
 * fires the notification on the contest channel. Missing extras become empty strings, and a null
 * context shows nothing.
 */
package com.valbevo.competrace.app_core.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.AndroidNotification
import com.valbevo.competrace.app_core.NotificationItem
import com.valbevo.competrace.app_core.util.Sites

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            handleAlarmData(context = context, it)
        }
    }

    private fun handleAlarmData(context: Context?, intent: Intent) {
        context?.apply {
            val title = intent.getStringExtra("title").orEmpty()
            val message = intent.getStringExtra("message").orEmpty()
            val contestUrl = intent.getStringExtra("registration_url").orEmpty()

            // A blank or missing URL yields no action, so the notification gets no button instead
            // of one that opens an empty link.
            val registerAction = if (contestUrl.isNotBlank()) {
                NotificationCompat.Action(
                    R.drawable.ic_priority_high_24px,
                    getString(R.string.register_now),
                    PendingIntent.getActivity(
                        context,
                        0,
                        Intent(Intent.ACTION_VIEW, Uri.parse(contestUrl)),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
            } else {
                null
            }

            // The icon comes from the title text, since no separate site extra is read.
            val site = Sites.getSite(title)

            AndroidNotification(this).fireNotification(
                NotificationItem(
                    channelId = "contest-channel-id",
                    title = title,
                    message = message,
                    iconId = site.iconId
                ),
                registerAction
            )
        }
    }
}

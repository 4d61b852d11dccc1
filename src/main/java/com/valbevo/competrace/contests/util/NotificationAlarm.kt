/*
 * Schedules and cancels wake-up alarms at wall-clock times. Each alarm is delivered as a broadcast
 * to AlarmReceiver, with the title, message and registration link as extras. schedule and cancel
 * build the PendingIntent the same way from the request code, which is how cancel finds the alarm
 * that schedule set.
 */
package com.valbevo.competrace.contests.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.valbevo.competrace.app_core.receiver.AlarmReceiver

/**
 * Alarms that reach AlarmReceiver, which turns them into notifications. Each alarm is known by its
 * request code, so scheduling again with the same code replaces it.
 */
object NotificationAlarm {

    fun schedule(
        context: Context,
        requestCode: Int,
        timeInMillis: Long,
        title: String,
        message: String,
        registrationUrl: String = "",
    ) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // With FLAG_UPDATE_CURRENT, scheduling again under the same code overwrites the earlier
        // extras; FLAG_IMMUTABLE meets the mutability flag that API 31+ requires.
        val pendingIntent = pendingIntent(context, requestCode) {
            putExtra("title", title)
            putExtra("message", message)
            putExtra("registration_url", registrationUrl)
        }
        // Without the exact-alarm permission (API 31+) the alarm may come a little late.
        if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms())
            // RTC_WAKEUP reads timeInMillis as epoch milliseconds and wakes the device; a time
            // already past fires at once.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
        else
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
    }

    fun cancel(context: Context, requestCode: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // A code that was never scheduled matches no alarm, so nothing is removed.
        alarmManager.cancel(pendingIntent(context, requestCode))
    }

    // Extras are not part of a PendingIntent's identity, so cancel finds the scheduled one without
    // them.
    private fun pendingIntent(
        context: Context,
        requestCode: Int,
        extras: Intent.() -> Unit = {},
    ): PendingIntent = PendingIntent.getBroadcast(
        context,
        requestCode,
        Intent(context, AlarmReceiver::class.java).apply(extras),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}

/*
 * Formats epoch milliseconds and durations as text, in English and in the device's time zone.
 */
package com.valbevo.competrace.app_core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    fun currentTimeInMillis(): Long = System.currentTimeMillis()

    /** Day, month, weekday and time, e.g. "16 Dec, Wed 20:05". */
    fun unixToDMET(timeInMillis: Long): String = format("dd MMM, EEE HH:mm", timeInMillis)

    /** Day, month, year, weekday, time and zone, e.g. "16 Dec 2026, Wed 20:05 UTC". */
    fun unixToDMYETZ(timeInMillis: Long): String = format("dd MMM yyyy, EEE HH:mm z", timeInMillis)

    fun todaysDate(): String = format("EEE, dd MMM", currentTimeInMillis())

    /**
     * Hours, minutes and seconds of a span, as many of them as the pattern takes, e.g. 90 minutes
     * gives "01:30:00" with the default pattern and "01:30" with "%02d:%02d".
     */
    fun getFormattedTime(timeInMillis: Long, pattern: String = "%02d:%02d:%02d"): String {
        // Negative spans count as zero, and hours are not capped at 24, so 100 hours gives
        // "100:00:00".
        val seconds = maxOf(timeInMillis, 0L) / 1000
        val parts = listOf(seconds / 3600, seconds % 3600 / 60, seconds % 60)
        // Only as many parts as the pattern has % signs are passed, counting from hours down.
        return String.format(Locale.ENGLISH, pattern, *parts.take(pattern.count { it == '%' }).toTypedArray())
    }

    /**
     * SimpleDateFormat keeps mutable state, so each call builds its own.
     */
    private fun format(pattern: String, timeInMillis: Long): String =
        SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(timeInMillis))
}

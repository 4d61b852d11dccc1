/*
 * Lists the lead times a user can pick for contest notifications, pairing each shown label with
 * its number of minutes.
 */
package com.valbevo.competrace.settings.util

/** How long before a contest's start its notification comes: the label, and the minutes. */
enum class ScheduleNotifBeforeOptions(val option: String, val value: Int) {
    Minutes5("5 minutes", 5),
    Minutes10("10 minutes", 10),
    Minutes15("15 minutes", 15),
    Minutes30("30 minutes", 30),
    Hour1("1 hour", 60);

    companion object {
        /**
         * Throws NoSuchElementException when no label matches; getValue("1 hour") gives 60.
         */
        fun getValue(option: String): Int = entries.first { it.option == option }.value
    }
}

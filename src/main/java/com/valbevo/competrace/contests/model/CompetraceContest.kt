/*
 * Models Codeforces contests. The API form keeps times in seconds, and toCompetraceContest turns
 * it into the app's form in milliseconds. The app's form derives the end time, page links and
 * rated divisions, and checks times against TimeUtils.currentTimeInMillis. addToCalender hands the
 * contest to a calendar app through an insert intent.
 */
package com.valbevo.competrace.contests.model

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import com.valbevo.competrace.app_core.util.TimeUtils

/** A contest as `contest.list` gives it. */
data class CodeforcesContest(
    val id: Int,
    val name: String,
    val phase: String,
    val durationSeconds: Long,
    val startTimeSeconds: Long,
) {
    /**
     * Seconds become milliseconds, e.g. a 7200 s contest lasts 7,200,000 ms; rank and the two
     * rating fields keep their defaults of 0.
     */
    fun toCompetraceContest() = CompetraceContest(
        id = id,
        name = name,
        phase = phase,
        startTimeInMillis = startTimeSeconds * 1000,
        durationInMillis = durationSeconds * 1000,
    )
}

/** The divisions a Codeforces contest is rated for, as its name says them. */
enum class RatedCategory(val value: String) {
    Div1("Div. 1"), Div2("Div. 2"), Div3("Div. 3"), Div4("Div. 4")
}

data class CompetraceContest(
    val id: Int,
    val name: String,
    val phase: String,
    val startTimeInMillis: Long,
    val durationInMillis: Long,
    val rank: Int = 0,
    val newRating: Int = 0,
    val ratingChange: Int = 0,
) {
    val endTimeInMillis: Long get() = startTimeInMillis + durationInMillis
    val websiteUrl: String get() = "https://codeforces.com/contest/$id"
    val registrationUrl: String get() = "https://codeforces.com/contestRegistration/$id"
    /**
     * Matched by substring in enum order, so a name holding both "Div. 1" and "Div. 2" yields
     * [Div1, Div2], and a name with neither yields an empty list.
     */
    val ratedCategories: List<RatedCategory>
        get() = RatedCategory.entries.filter { name.contains(it.value) }

    /** Started already, or starting within the next 7 days. */
    fun isWithin7Days(): Boolean = startTimeInMillis - TimeUtils.currentTimeInMillis() <= SEVEN_DAYS

    /** Registration opens two days before the start and closes at the start. */
    fun registrationOpen(): Boolean =
        (startTimeInMillis - TimeUtils.currentTimeInMillis()) in 1..REGISTRATION_WINDOW

    fun addToCalender(context: Context) {
        // startActivity throws ActivityNotFoundException when no app handles the insert.
        context.startActivity(
            Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, name)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTimeInMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimeInMillis)
        )
    }

    companion object {
        /**
         * SEVEN_DAYS is 604,800,000 ms and REGISTRATION_WINDOW is 172,800,000 ms, so
         * registrationOpen holds from 48 hours before the start until 1 ms before it.
         */
        private const val SEVEN_DAYS = 7 * 24 * 60 * 60 * 1000L
        private const val REGISTRATION_WINDOW = 2 * 24 * 60 * 60 * 1000L
    }
}

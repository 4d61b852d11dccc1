/*
 * Unit tests, with no Android runner, for contest time windows and categories, time formatting and
 * lookups by name. Contests start relative to the current clock, so the checks hold whenever they
 * run.
 */
package com.valbevo.competrace

import com.valbevo.competrace.app_core.util.Sites
import com.valbevo.competrace.app_core.util.TimeUtils
import com.valbevo.competrace.contests.model.CompetraceContest
import com.valbevo.competrace.settings.util.ScheduleNotifBeforeOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RulesTest {
    private val hour = 60 * 60 * 1000L

    /**
     * Builds a contest with id 1 and phase BEFORE whatever its start, starting startsIn
     * milliseconds from now and lasting 2 * hour, 7,200,000.
     */
    private fun contest(startsIn: Long, name: String = "Codeforces Round 1 (Div. 1 + Div. 2)") =
        CompetraceContest(1, name, "BEFORE", System.currentTimeMillis() + startsIn, 2 * hour)

    @Test
    fun contestWindowsAndCategories() {
        // A contest an hour past its start still counts; the 7-day bound lies between 6 and 8 days
        // ahead.
        assertTrue(contest(-hour).isWithin7Days())
        assertTrue(contest(6 * 24 * hour).isWithin7Days())
        assertFalse(contest(8 * 24 * hour).isWithin7Days())
        // Registration is open in the two days before the start, and closed once it starts.
        assertTrue(contest(hour).registrationOpen())
        assertFalse(contest(3 * 24 * hour).registrationOpen())
        assertFalse(contest(-hour).registrationOpen())
        assertEquals(listOf("Div. 1", "Div. 2"), contest(hour).ratedCategories.map { it.value })
        assertEquals(emptyList<String>(), contest(hour, "Kotlin Heroes: Practice").ratedCategories)
    }

    @Test
    fun formattedTimeTakesAsManyFieldsAsThePattern() {
        // 26 hours plus 189,000 ms (3 min 9 s) gives 26:03:09, so hours do not wrap at 24.
        assertEquals("26:03:09", TimeUtils.getFormattedTime(26 * hour + 189_000))
        // 150 minutes under a two-field pattern gives 02:30, hours then minutes.
        assertEquals("02:30", TimeUtils.getFormattedTime(150 * 60_000L, "%02d:%02d"))
    }

    @Test
    fun lookupsByNameFallBackOrFindTheOption() {
        // A name matching no site falls back to Codeforces.
        assertEquals(Sites.Codeforces, Sites.getSite("Test notification"))
        assertEquals(60, ScheduleNotifBeforeOptions.getValue("1 hour"))
    }
}

/*
 * Holds the problem set screen as one immutable value that the view model replaces by copy;
 * getContestName works only once contestNamesById has been filled by a load.
 */
package com.valbevo.competrace.problemset.model

import com.valbevo.competrace.app_core.util.ApiState

/**
 * What the problem set screen shows: problems holds only those the rating range, the selected tags
 * and the search query leave; allTags are the tags of the whole problem set, sorted.
 */
data class ProblemSetScreenState(
    val apiState: ApiState = ApiState.Loading,
    val selectedIndex: Int = 0,
    val problems: List<CompetraceProblem> = emptyList(),
    val ratingRangeValue: IntRange = FULL_RATING_RANGE,
    val selectedTags: Set<String> = emptySet(),
    val allTags: List<String> = emptyList(),
    val isTagsVisible: Boolean = true,
    val contestNamesById: Map<Int, String> = emptyMap(),
) {
    /** The name of the problem's contest, from `contest.list`; null when it is not there. */
    fun getContestName(problem: CompetraceProblem): String? = contestNamesById[problem.contestId]

    companion object {
        /** Every rating a problem can have, in steps of 100; the default rating range. */
        val FULL_RATING_RANGE = 800..3500
        /**
         * The rating slider takes its stops from this: (3500 − 800) / 100 − 1 = 26 inner steps, 28
         * positions in all.
         */
        const val RATING_STEP = 100
    }
}

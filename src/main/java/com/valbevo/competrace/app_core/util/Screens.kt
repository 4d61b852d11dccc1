/*
 * Every navigation destination, with its route string and title resource.
 */
package com.valbevo.competrace.app_core.util

import androidx.annotation.StringRes
import com.valbevo.competrace.R

/**
 * Routes must be unique, because the NavHost registers destinations by them and the bottom bar
 * compares the current route against them.
 */
sealed class Screens(val route: String, @StringRes val titleId: Int) {
    object ContestsScreen : Screens("contests", R.string.contests)
    object ProblemSetScreen : Screens("problem_set", R.string.problem_set)
    object ProgressScreen : Screens("progress", R.string.progress)
    object UserSubmissionsScreen : Screens("user_submissions", R.string.submissions)
    object ParticipatedContestsScreen : Screens("participated_contests", R.string.participated_contests)
    object SettingsScreen : Screens("settings", R.string.settings)
}

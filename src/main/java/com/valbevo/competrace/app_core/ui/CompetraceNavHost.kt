/*
 * Builds the navigation graph holding every destination of the app, starting at the contest list.
 * The shared ViewModels are created here once and handed to the destinations that need them. Each
 * destination registers its route through an extension on the graph builder.
 */
package com.valbevo.competrace.app_core.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import com.valbevo.competrace.app_core.util.Screens
import com.valbevo.competrace.contests.contests
import com.valbevo.competrace.contests.presentation.ContestViewModel
import com.valbevo.competrace.problemset.presentation.ProblemSetViewModel
import com.valbevo.competrace.problemset.problemSet
import com.valbevo.competrace.progress.participated_contests.participatedContests
import com.valbevo.competrace.progress.user.presentation.UserViewModel
import com.valbevo.competrace.progress.user.user
import com.valbevo.competrace.progress.user_submissions.presentation.UserSubmissionsViewModel
import com.valbevo.competrace.progress.user_submissions.userSubmission
import com.valbevo.competrace.settings.settings

/**
 * Every destination of the app. The bars' top padding goes here; each screen keeps clear of the
 * bottom bar itself.
 */
@Composable
fun CompetraceNavHost(appState: CompetraceAppState, paddingValues: PaddingValues) {
    // These are fetched above the NavHost rather than inside each destination, so they do not
    // belong to a back stack entry and survive navigating away. The user submissions ViewModel is
    // passed to both the progress screen and the submissions screen, which therefore share one
    // instance.
    val contestViewModel: ContestViewModel = hiltViewModel()
    val problemSetViewModel: ProblemSetViewModel = hiltViewModel()
    val userViewModel: UserViewModel = hiltViewModel()
    val userSubmissionsViewModel: UserSubmissionsViewModel = hiltViewModel()
    NavHost(
        navController = appState.navController,
        startDestination = Screens.ContestsScreen.route,
        modifier = Modifier.padding(top = paddingValues.calculateTopPadding())
    ) {
        contests(contestViewModel, appState, paddingValues)
        problemSet(problemSetViewModel, appState, paddingValues)
        user(userViewModel, userSubmissionsViewModel, appState, paddingValues)
        userSubmission(userSubmissionsViewModel)
        participatedContests()
        settings()
    }
}

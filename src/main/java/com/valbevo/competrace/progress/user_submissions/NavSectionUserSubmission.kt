/*
 * Registers the user-submissions destination in a navigation graph and drives it from one shared
 * view model. Each state flow on the view model is collected as Compose state, so the screen
 * recomposes whenever any of them emits. A launched effect installs this screen's search bar and
 * action icons in the shared top app bar. The body then picks content by API state: an empty box
 * while loading, a failure screen, or the submissions list. All three sit inside a pull-to-refresh
 * container, and both pulling and the failure retry call the same refresh method.
 */
package com.valbevo.competrace.progress.user_submissions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.TrackScreen
import com.valbevo.competrace.app_core.ui.FailureScreen
import com.valbevo.competrace.app_core.ui.components.CompetracePullRefreshIndicator
import com.valbevo.competrace.app_core.ui.components.SearchAppBar
import com.valbevo.competrace.app_core.util.ApiState
import com.valbevo.competrace.app_core.util.Screens
import com.valbevo.competrace.app_core.util.TopAppBarManager
import com.valbevo.competrace.progress.user_submissions.presentation.UserSubmissionsScreen
import com.valbevo.competrace.progress.user_submissions.presentation.UserSubmissionsScreenActions
import com.valbevo.competrace.progress.user_submissions.presentation.UserSubmissionsViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
fun NavGraphBuilder.userSubmission(
    userSubmissionsViewModel: UserSubmissionsViewModel
) {
    composable(route = Screens.UserSubmissionsScreen.route) {
        TrackScreen(screen = Screens.UserSubmissionsScreen)
        val coroutineScope = rememberCoroutineScope()
        val contestListById by userSubmissionsViewModel.contestListById.collectAsState()
        val currentSelection by userSubmissionsViewModel.currentSelection.collectAsState()
        val searchQuery by userSubmissionsViewModel.searchQuery.collectAsState()
        val isUserSubmissionRefreshing by userSubmissionsViewModel.isUserSubmissionRefreshing.collectAsState()
        // The initial value of true means tags are shown until this flow first emits.
        val showTags by userSubmissionsViewModel.showTags.collectAsState(true)
        val apiState by userSubmissionsViewModel.responseForUserSubmissions.collectAsState()
        val searchBarFocusRequester = remember { FocusRequester() }

        // The focus request runs in the composition's coroutine scope, so it is cancelled if the
        // screen leaves composition before the delay ends.
        val openSearchWidget: () -> Unit = {
            TopAppBarManager.openSearchWidget()
            coroutineScope.launch {
                // Let the search bar appear before requesting focus on it
                delay(100)
                searchBarFocusRequester.requestFocus()
            }
        }
        // Keyed on Unit, this runs once each time the destination enters composition. Because
        // searchQuery is a delegated State, the lambdas read its current value whenever they are
        // invoked. That keeps the bar's text and the search badge current without re-running the
        // effect.
        LaunchedEffect(Unit) {
            TopAppBarManager.apply {
                updateTopAppBar(
                    screen = Screens.UserSubmissionsScreen,
                    customSearchBar = {
                        SearchAppBar(
                            query = searchQuery,
                            onValueChange = userSubmissionsViewModel::updateSearchQuery,
                            onCloseClicked = ::closeSearchWidget,
                            modifier = Modifier
                                .focusRequester(
                                    focusRequester = searchBarFocusRequester
                                ),
                            placeHolderText = stringResource(R.string.search_problem_contest),
                        )
                    },
                    customActions = {
                        UserSubmissionsScreenActions(
                            onClickSearch = openSearchWidget,
                            badgeConditionForSearch = searchQuery.isNotBlank()
                        )
                    }
                )
            }
        }

        // The refreshing flag from the view model drives the indicator. onRefresh only asks the
        // view model to refresh; the flag must flip back to false for the indicator to go away.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = isUserSubmissionRefreshing,
            onRefresh = userSubmissionsViewModel::refreshUserSubmission
        )

        Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
            when (apiState) {
                is ApiState.Loading -> {
                    // Nothing but an empty box is drawn while loading, so the pull indicator is
                    // the only progress visual, and only when the refreshing flag is set.
                    Box(modifier = Modifier.fillMaxSize())
                }

                is ApiState.Failure -> {
                    FailureScreen(
                        failureMessage = (apiState as ApiState.Failure).message,
                        onRetry = userSubmissionsViewModel::refreshUserSubmission
                    )
                }

                // Success is matched by equality rather than with is, so it is a single object.
                // The filtered list is only collected while this branch is in composition.
                ApiState.Success -> {
                    val filteredProblemsWithSubmissions by userSubmissionsViewModel
                        .filteredProblemsWithSubmissions.collectAsState()

                    UserSubmissionsScreen(
                        submittedProblemsWithSubmissions = filteredProblemsWithSubmissions,
                        codeforcesContestListById = contestListById,
                        showTags = showTags,
                        currentSelection = currentSelection,
                        updateCurrentSelection = userSubmissionsViewModel::updateCurrentSelection,
                    )
                }

                else -> Unit
            }

            // Declared after the content so the Box draws the indicator on top of it.
            CompetracePullRefreshIndicator(
                refreshing = isUserSubmissionRefreshing,
                state = pullRefreshState,
            )
        }
    }
}

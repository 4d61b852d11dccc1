/*
 * Registers the problem-set destination in a navigation graph and connects it to
 * ProblemSetViewModel. On entry it reports the screen through TrackScreen. It collects the view
 * model's screen state and search query, plus the app state's tab-row visibility. It installs a
 * screen-specific search bar and actions in TopAppBarManager. It then draws an optional platform
 * tab row above a pull-to-refresh area whose content is chosen by the current ApiState. Refresh,
 * retry, tab, tag and rating events go straight to the view model as method references.
 */
package com.valbevo.competrace.problemset

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.TrackScreen
import com.valbevo.competrace.app_core.ui.CompetraceAppState
import com.valbevo.competrace.app_core.ui.FailureScreen
import com.valbevo.competrace.app_core.ui.components.CompetracePlatformRow
import com.valbevo.competrace.app_core.ui.components.CompetracePullRefreshIndicator
import com.valbevo.competrace.app_core.ui.components.SearchAppBar
import com.valbevo.competrace.app_core.util.ApiState
import com.valbevo.competrace.app_core.util.Screens
import com.valbevo.competrace.app_core.util.TopAppBarManager
import com.valbevo.competrace.app_core.util.loadUrl
import com.valbevo.competrace.problemset.presentation.ProblemSetScreen
import com.valbevo.competrace.problemset.presentation.ProblemSetScreenActions
import com.valbevo.competrace.problemset.presentation.ProblemSetViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because the pull-to-refresh APIs are experimental material APIs.
 */
@OptIn(ExperimentalMaterialApi::class)
fun NavGraphBuilder.problemSet(
    problemSetViewModel: ProblemSetViewModel,
    appState: CompetraceAppState,
    paddingValues: PaddingValues,
) {
    composable(route = Screens.ProblemSetScreen.route) {
        TrackScreen(Screens.ProblemSetScreen)

        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()

        // collectAsStateWithLifecycle stops collecting while the lifecycle is below started, so
        // updates arriving off-screen are picked up once the destination is visible again.
        val isTabRowVisible by appState.isPlatformsTabRowVisible.collectAsStateWithLifecycle()

        val screenState by problemSetViewModel.screenState.collectAsStateWithLifecycle()
        val searchQuery by problemSetViewModel.searchQuery.collectAsStateWithLifecycle()

        /* Search bar related */
        val searchBarFocusRequester = remember { FocusRequester() }

        // Opens the search widget, then focuses the search field after a short delay
        val onClickSearch: () -> Unit = {
            TopAppBarManager.openSearchWidget()
            coroutineScope.launch {
                // The search field may not be composed or attached to its focus requester yet
                // right after the widget opens. The 100 ms wait gives it time to enter composition
                // before focus is requested.
                delay(100)
                searchBarFocusRequester.requestFocus()
            }
        }

        // Keyed on Unit, this runs once each time the destination enters composition, not on every
        // recomposition. The lambdas still see fresh values because searchQuery and screenState
        // are delegated locals, whose getters read the current State each time the lambdas run.
        LaunchedEffect(Unit) {
            TopAppBarManager.updateTopAppBar(
                screen = Screens.ProblemSetScreen,
                customSearchBar = {
                    SearchAppBar(
                        query = searchQuery,
                        onValueChange = problemSetViewModel::updateSearchQuery,
                        onCloseClicked = TopAppBarManager::closeSearchWidget,
                        modifier = Modifier.focusRequester(searchBarFocusRequester),
                        placeHolderText = stringResource(R.string.search_problem_contest)
                    )
                },
                customActions = {
                    ProblemSetScreenActions(
                        onClickSearch = onClickSearch,
                        openSettings = appState::navigateToSettings,
                        openSite = {
                            context.loadUrl(problemSetViewModel.problemSetSites[screenState.selectedIndex].problemSetUrl)
                        },
                        badgeConditionForSearch = searchQuery.isNotBlank()
                    )
                }
            )
        }
        /* Search bar related */

        val pullRefreshState: PullRefreshState = rememberPullRefreshState(
            refreshing = screenState.apiState == ApiState.Loading,
            onRefresh = problemSetViewModel::refreshProblemSetAndContests
        )
        // Only the bottom padding from paddingValues is applied here; top and side values are not
        // used.
        Column(
            modifier = Modifier.padding(bottom = paddingValues.calculateBottomPadding())
        ) {
            // Visibility follows the app-level flag, and the row animates in and out instead of
            // appearing abruptly.
            AnimatedVisibility(visible = isTabRowVisible, modifier = Modifier.fillMaxWidth()) {
                CompetracePlatformRow(
                    selectedTabIndex = screenState.selectedIndex,
                    platforms = problemSetViewModel.problemSetSites,
                    onClickTab = problemSetViewModel::updateSelectedIndex
                )
            }
            Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
                // While Loading, the area is an empty full-size box. The pull-refresh indicator is
                // then the only sign of progress, and the box still gives the refresh gesture a
                // surface to act on.
                when (val state = screenState.apiState) {
                    is ApiState.Loading -> Box(modifier = Modifier.fillMaxSize())
                    is ApiState.Failure -> FailureScreen(
                        onRetry = problemSetViewModel::refreshProblemSetAndContests,
                        failureMessage = state.message
                    )

                    is ApiState.Success -> ProblemSetScreen(
                        state = screenState,
                        updateSelectedTags = problemSetViewModel::updateSelectedTags,
                        clearSelectedTags = problemSetViewModel::clearSelectedTags,
                        updateRatingRange = problemSetViewModel::updateRatingRange
                    )
                }

                // It is drawn after the content in the same Box, so it renders on top. Its
                // refreshing flag matches the one given to rememberPullRefreshState, which keeps
                // the spinner in step with the gesture state.
                CompetracePullRefreshIndicator(
                    refreshing = screenState.apiState == ApiState.Loading,
                    state = pullRefreshState
                )
            }
        }
    }
}

/*
 * Adds the contests destination to the navigation graph, using a ContestViewModel and app state
 * that the caller owns. On entry it logs the screen and installs the top bar actions. It then
 * renders from the view model's screenState: an optional platform tab row, then a pull-to-refresh
 * box whose body follows apiState. A pull, a retry after failure and the view model's own start
 * all call refreshContests, which sets Loading and so drives the refresh indicator.
 */
package com.valbevo.competrace.contests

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.valbevo.competrace.app_core.TrackScreen
import com.valbevo.competrace.app_core.ui.CompetraceAppState
import com.valbevo.competrace.app_core.ui.FailureScreen
import com.valbevo.competrace.app_core.ui.components.CompetracePlatformRow
import com.valbevo.competrace.app_core.ui.components.CompetracePullRefreshIndicator
import com.valbevo.competrace.app_core.util.ApiState
import com.valbevo.competrace.app_core.util.Screens
import com.valbevo.competrace.app_core.util.TopAppBarManager
import com.valbevo.competrace.app_core.util.loadUrl
import com.valbevo.competrace.contests.presentation.ContestScreenActions
import com.valbevo.competrace.contests.presentation.ContestViewModel
import com.valbevo.competrace.contests.presentation.UpcomingContestScreen

@OptIn(ExperimentalMaterialApi::class)
fun NavGraphBuilder.contests(
    contestViewModel: ContestViewModel,
    appState: CompetraceAppState,
    paddingValues: PaddingValues,
) {
    // The view model is passed in, not scoped to this destination, so leaving and coming back
    // neither creates a new one nor reloads.
    composable(route = Screens.ContestsScreen.route) {
        TrackScreen(Screens.ContestsScreen)

        val context = LocalContext.current

        // Both flows are collected only while the lifecycle is at least STARTED, so the screen
        // stops following them while in the background.
        val isTabRowVisible by appState.isPlatformsTabRowVisible.collectAsStateWithLifecycle()

        val screenState by contestViewModel.screenState.collectAsStateWithLifecycle()

        // Set once each time this destination enters composition; the site is read when the
        // button is tapped, so it follows the selected platform.
        LaunchedEffect(Unit) {
            TopAppBarManager.updateTopAppBar(
                screen = Screens.ContestsScreen,
                customActions = {
                    ContestScreenActions(
                        openSettings = appState::navigateToSettings,
                        openSite = {
                            val selectedIndex = contestViewModel.screenState.value.selectedIndex
                            context.loadUrl(contestViewModel.contestSites[selectedIndex].contestUrl)
                        }
                    )
                }
            )
        }

        // The indicator is tied to Loading. A pull calls refreshContests, which sets Loading at
        // once, so the spinner stays until the load ends in Success or Failure.
        val pullRefreshState: PullRefreshState = rememberPullRefreshState(
            refreshing = screenState.apiState == ApiState.Loading,
            onRefresh = contestViewModel::refreshContests
        )
        // Only the bottom padding from the parent is applied here.
        Column(
            modifier = Modifier.padding(bottom = paddingValues.calculateBottomPadding())
        ) {
            // The tab row slides in and out with the app state's flag. Picking a tab only changes
            // selectedIndex, which also decides which site the top bar button opens.
            AnimatedVisibility(visible = isTabRowVisible, modifier = Modifier.fillMaxWidth()) {
                CompetracePlatformRow(
                    selectedTabIndex = screenState.selectedIndex,
                    platforms = contestViewModel.contestSites,
                    onClickTab = contestViewModel::updateSelectedIndex
                )
            }
            Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
                // Loading shows an empty box that fills the area, so only the refresh indicator is
                // visible and the region can still be pulled. Failure offers a retry with its
                // message. Success hands the whole state to the contest sections.
                when (val state = screenState.apiState) {
                    is ApiState.Loading -> Box(modifier = Modifier.fillMaxSize())
                    is ApiState.Failure -> FailureScreen(
                        onRetry = contestViewModel::refreshContests,
                        failureMessage = state.message
                    )

                    is ApiState.Success -> UpcomingContestScreen(
                        state = screenState,
                        onClickNotificationIcon = contestViewModel::toggleContestNotification
                    )
                }

                // It comes after the content in the Box, so it is drawn above it.
                CompetracePullRefreshIndicator(
                    refreshing = screenState.apiState == ApiState.Loading,
                    state = pullRefreshState
                )
            }
        }
    }
}

/*
 * Registers the progress destination in the navigation graph and decides what it shows from shared
 * view-model state. A null user handle shows nothing below the tab row. An empty handle crossfades
 * to the login screen, and a non-empty one crossfades to a pull-to-refresh area. That area renders
 * according to the ApiState of the user-info response. The user and submissions view models and
 * the app state are passed in from the caller. The login view model is obtained inside the
 * destination.
 */
package com.valbevo.competrace.progress.user

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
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
import com.valbevo.competrace.progress.user.presentation.ProgressScreen
import com.valbevo.competrace.progress.user.presentation.ProgressScreenActions
import com.valbevo.competrace.progress.user.presentation.UserViewModel
import com.valbevo.competrace.progress.user.presentation.login.LoginScreen
import com.valbevo.competrace.progress.user.presentation.login.LoginViewModel
import com.valbevo.competrace.progress.user_submissions.presentation.UserSubmissionsViewModel

/**
 * Extension on NavGraphBuilder, so the caller invokes it inside a NavHost builder; paddingValues
 * is expected to come from the enclosing scaffold.
 */
fun NavGraphBuilder.user(
    userViewModel: UserViewModel,
    userSubmissionsViewModel: UserSubmissionsViewModel,
    appState: CompetraceAppState,
    paddingValues: PaddingValues
) {
    composable(Screens.ProgressScreen.route) {
        TrackScreen(Screens.ProgressScreen)
        // hiltViewModel called inside a composable destination scopes this view model to the
        // destination's back stack entry, unlike the user view models received as parameters.
        val loginViewModel: LoginViewModel = hiltViewModel()

        // Tab row visibility is app-wide state owned by appState, not by this screen.
        val isPlatformsTabRowVisible by appState.isPlatformsTabRowVisible.collectAsState()

        // Each collectAsState recomposes the destination when its flow emits; userHandle drives
        // both the top bar effect and the login/progress choice below.
        val userHandle by userViewModel.userHandle.collectAsState()
        val responseForUserInfo by userViewModel.responseForUserInfo.collectAsState()
        val currentUser by userViewModel.currentUser.collectAsState()
        val isUserRefreshing by userViewModel.isUserRefreshing.collectAsState()
        val isLoginScreenLoading by loginViewModel.isLoading.collectAsState()

        // Keyed on userHandle, so it runs again whenever the handle changes. The logout action
        // appears only for a non-null, non-empty handle.
        LaunchedEffect(key1 = userHandle) {
            TopAppBarManager.updateTopAppBar(Screens.ProgressScreen) {
                ProgressScreenActions(
                    appState::navigateToSettings,
                    userViewModel::logoutUser,
                    userHandle.isNullOrEmpty().not()
                )
            }
        }

        // Pulling on the progress view calls refreshUserInfo, and the spinner follows
        // isUserRefreshing, so the view model decides when refreshing ends.
        val pullRefreshStateUser: PullRefreshState =
            rememberPullRefreshState(
                refreshing = isUserRefreshing,
                onRefresh = userViewModel::refreshUserInfo
            )

        // onRefresh is a no-op because pull gestures on the login box are disabled; this state
        // exists only so the indicator can show isLoginScreenLoading.
        val pullRefreshStateLogin: PullRefreshState =
            rememberPullRefreshState(
                refreshing = isLoginScreenLoading,
                onRefresh = {}
            )

        // rememberSaveable keeps the chosen tab across configuration changes; in this function the
        // index only feeds the tab row itself.
        var selectedTabIndex by rememberSaveable { mutableStateOf(0) }
        // Only the bottom inset is applied, so content can sit directly under whatever occupies
        // the top.
        Column(modifier = Modifier.padding(bottom = paddingValues.calculateBottomPadding())) {
            AnimatedVisibility(
                visible = isPlatformsTabRowVisible,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Tab titles come straight from userSites, and clicking a tab only updates
                // selectedTabIndex.
                val tabTitles = userViewModel.userSites
                CompetracePlatformRow(
                    selectedTabIndex = selectedTabIndex,
                    platforms = tabTitles,
                    onClickTab = { selectedTabIndex = it }
                )
            }

            // Three outcomes: null renders nothing here, an empty string shows login, and any
            // other handle shows the progress area.
            userHandle?.let { userHandle ->
                Crossfade(
                    targetState = userHandle.isEmpty()
                ) {
                    // it is true when the handle is empty, which selects the login branch.
                    if (it) {
                        Box(
                            modifier = Modifier.pullRefresh(
                                pullRefreshStateLogin,
                                enabled = false
                            )
                        ) {
                            LoginScreen(
                                loginViewModel = loginViewModel
                            )
                            CompetracePullRefreshIndicator(
                                refreshing = isLoginScreenLoading,
                                state = pullRefreshStateLogin
                            )
                        }
                    } else {
                        Box(
                            modifier = Modifier.pullRefresh(
                                pullRefreshStateUser
                            )
                        ) {
                            // Loading shows an empty full-size Box so the pull-refresh area still
                            // fills the screen. The else branch covers any other ApiState, and
                            // nothing is drawn for it.
                            when (val responseState = responseForUserInfo) {
                                is ApiState.Loading -> Box(modifier = Modifier.fillMaxSize())

                                is ApiState.Failure -> {
                                    // Retry uses the same refreshUserInfo call as the pull
                                    // gesture.
                                    FailureScreen(
                                        onRetry = userViewModel::refreshUserInfo,
                                        failureMessage = responseState.message
                                    )
                                }

                                is ApiState.Success -> {
                                    // A Success response with a null currentUser draws nothing,
                                    // leaving only the indicator.
                                    currentUser?.let { user ->
                                        ProgressScreen(
                                            user = user,
                                            onSubmissionsClick = appState::navigateToUserSubmissionScreen,
                                            onParticipatedContestsClick = appState::navigateToParticipatedContestsScreen,
                                            userSubmissionsViewModel = userSubmissionsViewModel
                                        )
                                    }
                                }

                                else -> {}
                            }
                            // Declared after the content so it is drawn on top of it within the
                            // Box.
                            CompetracePullRefreshIndicator(
                                refreshing = isUserRefreshing,
                                state = pullRefreshStateUser
                            )
                        }
                    }
                }
            }
        }
    }
}

/*
 * Adds the participated-contests destination. It builds its own ParticipatedContestViewModel and
 * renders three of its flows: the contest list, the load state and the refreshing flag. The
 * refreshing flag alone drives the pull-to-refresh indicator, while apiState chooses between an
 * empty box, a failure screen with retry, and the list. Both a pull and a retry call refresh.
 */
package com.valbevo.competrace.progress.participated_contests

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.TrackScreen
import com.valbevo.competrace.app_core.ui.FailureScreen
import com.valbevo.competrace.app_core.ui.components.CompetracePullRefreshIndicator
import com.valbevo.competrace.app_core.util.ApiState
import com.valbevo.competrace.app_core.util.Screens
import com.valbevo.competrace.app_core.util.TopAppBarManager
import com.valbevo.competrace.progress.participated_contests.presentation.ParticipatedContestCard
import com.valbevo.competrace.progress.participated_contests.presentation.ParticipatedContestViewModel

/**
 * Registers the participated-contests destination: the user's rated contests, newest first.
 */
fun NavGraphBuilder.participatedContests() {
    composable(route = Screens.ParticipatedContestsScreen.route) {
        TrackScreen(screen = Screens.ParticipatedContestsScreen)
        // Scoped to this destination, so each visit loads the list afresh.
        val participatedContestViewModel: ParticipatedContestViewModel = hiltViewModel()
        // collectAsState keeps collecting while this content is composed, whatever the lifecycle
        // state.
        val participatedContests by participatedContestViewModel.participatedContests.collectAsState()
        val apiState by participatedContestViewModel.apiState.collectAsState()
        val isRefreshing by participatedContestViewModel.isRefreshing.collectAsState()

        // No actions; the back arrow comes with any screen off the bottom bar.
        LaunchedEffect(Unit) {
            TopAppBarManager.updateTopAppBar(Screens.ParticipatedContestsScreen)
        }

        // The spinner follows isRefreshing, not apiState; a pull calls refresh.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = isRefreshing,
            onRefresh = participatedContestViewModel::refresh
        )

        // pullRefresh lets the whole box take the pull gesture, including the failure screen and
        // the empty loading box.
        Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
            // Loading shows an empty box that fills the screen, so there is something to pull and
            // only the indicator is visible.
            when (val state = apiState) {
                is ApiState.Loading -> Box(modifier = Modifier.fillMaxSize())

                is ApiState.Failure -> {
                    // Retry calls the same refresh as a pull.
                    FailureScreen(
                        onRetry = participatedContestViewModel::refresh,
                        failureMessage = state.message
                    )
                }

                is ApiState.Success -> {
                    // Built only on Success; its rows come from participatedContests, which is
                    // collected separately from apiState.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(4.dp)
                    ) {
                        // A user with no rated contest gets a line saying so.
                        if (participatedContests.isEmpty()) {
                            // The message item comes before the contest items, so with an empty
                            // list it is the only row.
                            item {
                                Text(
                                    text = stringResource(R.string.no_contest),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(32.dp),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.bodyLarge
                                )
                            }
                        }
                        // Keying by contest id keeps each card's state across refreshes;
                        // LazyColumn throws if two contests share an id.
                        items(participatedContests, key = { it.id }) { contest ->
                            ParticipatedContestCard(contest = contest)
                        }
                    }
                }
            }
            // After the content, so it is drawn on top of it.
            CompetracePullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState
            )
        }
    }
}

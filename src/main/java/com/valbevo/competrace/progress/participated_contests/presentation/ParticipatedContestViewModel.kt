/*
 * Loads the logged-in handle's rated contests when the view model is created and again on each
 * refresh call, and exposes them with a load state and a refreshing flag. refresh reads the stored
 * handle once, asks the repository for the user's rating changes and for the full contest list,
 * and merges the two into CompetraceContest values. The three state flows are written only from
 * refresh's coroutine. The list keeps its last value when a load fails.
 */
package com.valbevo.competrace.progress.participated_contests.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valbevo.competrace.app_core.data.UserPreferences
import com.valbevo.competrace.app_core.data.repository.remote.CodeforcesRepository
import com.valbevo.competrace.app_core.util.ApiState
import com.valbevo.competrace.contests.model.CompetraceContest
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The current user's rated contests, newest first: `user.rating` joined with `contest.list` by
 * contest id.
 */
@HiltViewModel
class ParticipatedContestViewModel @Inject constructor(
    private val codeforcesRepository: CodeforcesRepository,
    private val userPreferences: UserPreferences,
) : ViewModel() {

    /**
     * Starts empty, so the screen shows no rows until the first load succeeds; a later failed load
     * leaves the previous list in place.
     */
    private val _participatedContests = MutableStateFlow<List<CompetraceContest>>(emptyList())
    val participatedContests: StateFlow<List<CompetraceContest>> = _participatedContests

    /**
     * Loading from the start, since init begins a load at once.
     */
    private val _apiState = MutableStateFlow<ApiState>(ApiState.Loading)
    val apiState: StateFlow<ApiState> = _apiState

    /**
     * True from the start to the end of each refresh coroutine.
     */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing

    /**
     * The first load happens on creation, with no call needed from the screen.
     */
    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Both flags are set before any request, so a repeated refresh shows loading again
            // even after an earlier success.
            _isRefreshing.value = true
            _apiState.value = ApiState.Loading
            try {
                // first() takes the handle stored at this moment and stops collecting; a later
                // handle change reloads only through another refresh call.
                val handle = userPreferences.handleFlow.first()
                // A null result becomes an empty list, which ends in an empty contest list marked
                // Success.
                val ratingChanges = codeforcesRepository.getUserRating(handle).result.orEmpty()
                // Indexes contests by id; if two had the same id, the last one wins. Each rating
                // change then takes its contest's data plus its rank, its new rating and the
                // difference, e.g. old 1500 and new 1432 give ratingChange -68. The latest start
                // time comes first.
                val contestsById = codeforcesRepository.getContestList().result.orEmpty()
                    .associateBy { it.id }
                // A contest missing from the contest list is left out.
                _participatedContests.value = ratingChanges.mapNotNull { change ->
                    contestsById[change.contestId]?.toCompetraceContest()?.copy(
                        rank = change.rank,
                        newRating = change.newRating,
                        ratingChange = change.newRating - change.oldRating,
                    )
                }.sortedByDescending { it.startTimeInMillis }
                _apiState.value = ApiState.Success
            } catch (e: Exception) {
                // Any exception from reading the handle or from either request ends here; the
                // message falls back to the exception's text when it has none.
                _apiState.value = ApiState.Failure(e.message ?: e.toString())
            }
            // Reset after both the success path and the failure path.
            _isRefreshing.value = false
        }
    }
}

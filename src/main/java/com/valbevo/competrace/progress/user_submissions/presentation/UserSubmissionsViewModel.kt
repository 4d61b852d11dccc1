/*
 * Loads submissions for the stored handle, along with the contest list, from CodeforcesRepository
 * and turns them into one list for the screen. Each new non-empty handle from UserPreferences
 * starts refreshUserSubmission. That call fills the three problem lists and the contest map, then
 * bumps processedCount. filteredProblemsWithSubmissions combines the selection, the query, that
 * counter and the contest map, so a change to any of them rebuilds the visible list.
 * responseForUserSubmissions and isUserSubmissionRefreshing report how each load is going.
 */
package com.valbevo.competrace.progress.user_submissions.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.data.UserPreferences
import com.valbevo.competrace.app_core.data.repository.remote.CodeforcesRepository
import com.valbevo.competrace.app_core.util.ApiState
import com.valbevo.competrace.app_core.util.UiText
import com.valbevo.competrace.contests.model.CompetraceContest
import com.valbevo.competrace.problemset.model.CodeforcesProblem
import com.valbevo.competrace.progress.user_submissions.model.Submission
import com.valbevo.competrace.progress.user_submissions.util.processUserSubmissionsFromAPIResult
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The current user's submissions grouped per problem, with the selection (all, correct, incorrect)
 * and the search over problem and contest names. Loads again whenever the handle changes.
 */
@HiltViewModel
class UserSubmissionsViewModel @Inject constructor(
    private val codeforcesRepository: CodeforcesRepository,
    private val userPreferences: UserPreferences,
) : ViewModel() {

    // Filled in place by processUserSubmissionsFromAPIResult.
    val submittedProblemsFlow =
        MutableStateFlow(ArrayList<Pair<CodeforcesProblem, ArrayList<Submission>>>())
    /**
     * These are also filled by processing, but they are plain lists with no flow of their own; the
     * selection decides which of the three lists gets filtered.
     */
    val correctProblems = ArrayList<Pair<CodeforcesProblem, ArrayList<Submission>>>()
    val incorrectProblems = ArrayList<Pair<CodeforcesProblem, ArrayList<Submission>>>()

    private val _contestListById = MutableStateFlow<Map<Int, CompetraceContest>>(emptyMap())
    val contestListById: StateFlow<Map<Int, CompetraceContest>> = _contestListById

    private val _currentSelection = MutableStateFlow<UiText>(UiText.StringResource(R.string.all))
    val currentSelection: StateFlow<UiText> = _currentSelection

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    val showTags: Flow<Boolean> = userPreferences.showTagsFlow

    private val _isUserSubmissionRefreshing = MutableStateFlow(false)
    val isUserSubmissionRefreshing: StateFlow<Boolean> = _isUserSubmissionRefreshing

    private val _responseForUserSubmissions = MutableStateFlow<ApiState>(ApiState.Loading)
    val responseForUserSubmissions: StateFlow<ApiState> = _responseForUserSubmissions

    // The lists above change in place, so each processing bumps this to filter them again.
    private val processedCount = MutableStateFlow(0)

    /**
     * Each recompute copies the chosen list through filter, so what is emitted is a snapshot, not
     * the live ArrayList. The when matches the selection by equality against fresh StringResource
     * values, and anything else, including the initial R.string.all, shows every submitted
     * problem. The flow starts eagerly with an empty list before any load.
     */
    val filteredProblemsWithSubmissions: StateFlow<List<Pair<CodeforcesProblem, ArrayList<Submission>>>> =
        combine(currentSelection, searchQuery, processedCount, contestListById) { selection, query, _, contests ->
            when (selection) {
                UiText.StringResource(R.string.correct) -> correctProblems
                UiText.StringResource(R.string.incorrect) -> incorrectProblems
                else -> submittedProblemsFlow.value
            }.filter {
                // An empty query keeps every problem, because contains("") is always true.
                // Otherwise a problem stays when its own name or its contest's name holds the
                // query, ignoring case; a contest missing from the map counts as no match.
                it.first.name.contains(query, ignoreCase = true) ||
                    contests[it.first.contestId]?.name?.contains(query, ignoreCase = true) == true
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private var handle = ""

    init {
        viewModelScope.launch {
            // distinctUntilChanged stops a repeated handle from loading again. An empty handle is
            // stored but starts no load, so the lists keep whatever the last load left.
            userPreferences.handleFlow.distinctUntilChanged().collect {
                handle = it
                if (it.isNotEmpty()) refreshUserSubmission()
            }
        }
    }

    fun updateCurrentSelection(selection: UiText) {
        _currentSelection.value = selection
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun refreshUserSubmission() {
        viewModelScope.launch {
            _isUserSubmissionRefreshing.value = true
            _responseForUserSubmissions.value = ApiState.Loading
            try {
                // Submissions load before contests. If either call throws, the rest is skipped:
                // the lists and the contest map keep their previous values, and the state becomes
                // Failure with the exception's message, or its text when it has no message.
                val submissions = codeforcesRepository.getUserSubmissions(handle)
                val contests = codeforcesRepository.getContestList()
                // A null result gives an empty map, and duplicate ids keep the last contest.
                // Setting the map already reruns the filter with the new names over the old lists.
                _contestListById.value = contests.result.orEmpty()
                    .associate { it.id to it.toCompetraceContest() }
                processUserSubmissionsFromAPIResult(submissions)
                // This is bumped only after processing, so the filter reruns over the filled
                // lists. Without it, a reload that leaves the query, selection and contest map
                // equal would not be filtered again.
                processedCount.update { it + 1 }
                _responseForUserSubmissions.value = ApiState.Success
            } catch (e: Exception) {
                _responseForUserSubmissions.value = ApiState.Failure(e.message ?: e.toString())
            }
            // This line runs after both success and failure, since the catch takes every
            // Exception.
            _isUserSubmissionRefreshing.value = false
        }
    }
}

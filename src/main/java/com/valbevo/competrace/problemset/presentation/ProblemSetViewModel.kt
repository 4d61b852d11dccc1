/*
 * Loads the Codeforces problem set and contest names, and serves a filtered view of them. State is
 * split into three flows: the unfiltered problems, the filter and load state, and the search
 * query. combine joins them with the show-tags preference into screenState, so a change to any one
 * re-runs the filter over the whole list. Each writer touches only its own flow, and filterState's
 * problems are always overwritten by the combined result.
 */
package com.valbevo.competrace.problemset.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valbevo.competrace.app_core.data.UserPreferences
import com.valbevo.competrace.app_core.data.repository.remote.CodeforcesRepository
import com.valbevo.competrace.app_core.util.ApiState
import com.valbevo.competrace.app_core.util.Sites
import com.valbevo.competrace.problemset.model.CompetraceProblem
import com.valbevo.competrace.problemset.model.ProblemSetScreenState
import com.valbevo.competrace.problemset.model.ProblemSetScreenState.Companion.FULL_RATING_RANGE
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class ProblemSetViewModel @Inject constructor(
    private val codeforcesRepository: CodeforcesRepository,
    userPreferences: UserPreferences,
) : ViewModel() {
    val problemSetSites: List<Sites> = Sites.entries

    /**
     * Kept apart from filterState, so each keystroke emits only here and the text field can read
     * it on its own.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    // The whole problem set as loaded, before any filter.
    private val problemSet = MutableStateFlow<List<CompetraceProblem>>(emptyList())

    // Everything the screen shows but the filtered problems and the tags visibility.
    private val filterState = MutableStateFlow(ProblemSetScreenState())

    /**
     * The screen state with the problems that the rating range, the selected tags (a problem keeps
     * when its tags hold every selected one) and the search query (over problem and contest names)
     * leave.
     */
    val screenState: StateFlow<ProblemSetScreenState> = combine(
        filterState, problemSet, searchQuery, userPreferences.showTagsFlow
    ) { state, problems, query, showTags ->
        val search = query.trim()
        // Example: with range 1200..1600, tags {dp} and query "tree", a 1400 problem tagged [dp,
        // trees] named "Tree Paths" stays, while a 1700 or unrated one, or one without dp, is
        // dropped. An empty or blank query matches every name, since contains("") is true.
        state.copy(
            problems = problems.filter { problem ->
                // Unrated problems stay only while the whole range is chosen.
                (state.ratingRangeValue == FULL_RATING_RANGE || problem.rating in state.ratingRangeValue) &&
                    problem.tags.orEmpty().containsAll(state.selectedTags) &&
                    (problem.name.contains(search, ignoreCase = true) ||
                        state.getContestName(problem)?.contains(search, ignoreCase = true) == true)
            },
            isTagsVisible = showTags
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ProblemSetScreenState())

    /**
     * screenState starts eagerly above, so it already emits the default Loading state before this
     * load begins.
     */
    init {
        refreshProblemSetAndContests()
    }

    /** Loads `problemset.problems`, and `contest.list` for the contest names. */
    fun refreshProblemSetAndContests() {
        viewModelScope.launch {
            filterState.update { it.copy(apiState = ApiState.Loading) }
            try {
                val problems = codeforcesRepository.getProblemSet().result?.problems.orEmpty()
                    .map { it.toCompetraceProblem() }
                // Both requests finish before any state changes, so a failure in either leaves the
                // earlier problems and tags in place.
                val contestNames = codeforcesRepository.getContestList().result.orEmpty()
                    .associate { it.id to it.name }
                // problemSet is set before filterState, so screenState can briefly show the new
                // problems with the old apiState.
                problemSet.value = problems
                filterState.update { state ->
                    state.copy(
                        apiState = ApiState.Success,
                        allTags = problems.flatMap { it.tags.orEmpty() }.distinct().sorted(),
                        contestNamesById = contestNames
                    )
                }
            } catch (e: Exception) {
                filterState.update { it.copy(apiState = ApiState.Failure(e.message ?: e.toString())) }
            }
        }
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun updateSelectedIndex(index: Int) {
        filterState.update { it.copy(selectedIndex = index) }
    }

    /** Selects the tag, or unselects it when it is selected. */
    fun updateSelectedTags(tag: String) {
        filterState.update {
            // A toggle: from {dp}, "dp" gives {} and "math" gives {dp, math}.
            it.copy(selectedTags = if (tag in it.selectedTags) it.selectedTags - tag else it.selectedTags + tag)
        }
    }

    fun clearSelectedTags() {
        filterState.update { it.copy(selectedTags = emptySet()) }
    }

    fun updateRatingRange(from: Int, to: Int) {
        // Any range other than 800..3500 also drops unrated problems from screenState.
        filterState.update { it.copy(ratingRangeValue = from..to) }
    }
}

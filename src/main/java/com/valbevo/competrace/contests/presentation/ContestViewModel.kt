/*
 * Loads Codeforces contests into a single ContestScreenState flow and keeps the notified contest
 * ids in step with UserPreferences. Each successful refreshContests replaces the three contest
 * sections. A collector started in init copies every change of the stored ids into the state.
 * toggleContestNotification updates the stored set and the alarm together, and the change reaches
 * the screen through that collector, not by a direct state update.
 */
package com.valbevo.competrace.contests.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valbevo.competrace.app_core.data.UserPreferences
import com.valbevo.competrace.app_core.data.repository.remote.CodeforcesRepository
import com.valbevo.competrace.app_core.util.ApiState
import com.valbevo.competrace.app_core.util.Sites
import com.valbevo.competrace.app_core.util.TimeUtils
import com.valbevo.competrace.contests.model.CompetraceContest
import com.valbevo.competrace.contests.model.ContestScreenState
import com.valbevo.competrace.contests.util.NotificationAlarm
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class ContestViewModel @Inject constructor(
    private val codeforcesRepository: CodeforcesRepository,
    private val userPreferences: UserPreferences,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Shared with the contests screen, which indexes it with selectedIndex to pick the site the
     * top bar opens.
     */
    val contestSites = Sites.entries

    private val _screenState = MutableStateFlow(ContestScreenState())
    val screenState: StateFlow<ContestScreenState> = _screenState

    init {
        // Both this load and the collector below run in viewModelScope and end when the view model
        // is cleared.
        refreshContests()
        viewModelScope.launch {
            userPreferences.notificationContestIdsFlow.collect { ids ->
                _screenState.update { it.copy(notificationContestIds = ids) }
            }
        }
    }

    fun refreshContests() {
        viewModelScope.launch {
            // Setting Loading first drives the refresh indicator and blanks the content while the
            // request runs.
            _screenState.update { it.copy(apiState = ApiState.Loading) }
            try {
                // A null result counts as no contests, which still ends in Success with empty
                // sections.
                val contests = codeforcesRepository.getContestList().result.orEmpty()
                    .map { it.toCompetraceContest() }
                // Upcoming contests are split at 7 days from now, each part by start time.
                val (next7Days, after7Days) = contests
                    .filter { it.phase == "BEFORE" }
                    .sortedBy { it.startTimeInMillis }
                    .partition { it.isWithin7Days() }
                // Only BEFORE contests go to the two upcoming lists, and only CODING ones go to
                // ongoing, in list order. Contests in any other phase appear in no section.
                _screenState.update {
                    it.copy(
                        apiState = ApiState.Success,
                        ongoingContests = contests.filter { contest -> contest.phase == "CODING" },
                        next7DaysContests = next7Days,
                        after7DaysContests = after7Days
                    )
                }
            } catch (e: Exception) {
                // The earlier contest lists are kept and only apiState changes, carrying the
                // exception message or, when there is none, its string form.
                _screenState.update { it.copy(apiState = ApiState.Failure(e.message ?: e.toString())) }
            }
        }
    }

    fun updateSelectedIndex(index: Int) {
        _screenState.update { it.copy(selectedIndex = index) }
    }

    /**
     * Sets a notification the chosen minutes before the contest starts, or cancels the one already
     * set. The alarm's request code is the contest id.
     */
    fun toggleContestNotification(contest: CompetraceContest) {
        viewModelScope.launch {
            val id = contest.id.toString()
            // The stored set is read here instead of screenState, so the choice rests on the
            // persisted ids even before the collector has delivered them.
            val ids = userPreferences.notificationContestIdsFlow.first()
            if (id in ids) {
                NotificationAlarm.cancel(context, contest.id)
                userPreferences.setNotificationContestIds(ids - id)
            } else {
                // With 30 minutes, the alarm is set 30 × 60,000 = 1,800,000 ms before
                // startTimeInMillis.
                val minutesBefore = userPreferences.scheduleNotifBeforeFlow.first()
                NotificationAlarm.schedule(
                    context = context,
                    requestCode = contest.id,
                    timeInMillis = contest.startTimeInMillis - minutesBefore * 60_000L,
                    title = contest.name,
                    message = "Starts at " + TimeUtils.unixToDMET(contest.startTimeInMillis),
                    registrationUrl = contest.registrationUrl
                )
                userPreferences.setNotificationContestIds(ids + id)
            }
        }
    }
}

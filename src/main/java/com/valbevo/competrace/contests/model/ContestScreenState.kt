package com.valbevo.competrace.contests.model

import com.valbevo.competrace.app_core.util.ApiState

/**
 * What the contests screen shows: the selected platform, the state of the last load, the contests
 * in their three sections, and the ids of the contests with a notification set.
 */
data class ContestScreenState(
    val selectedIndex: Int = 0,
    val apiState: ApiState = ApiState.Loading,
    val ongoingContests: List<CompetraceContest> = emptyList(),
    val next7DaysContests: List<CompetraceContest> = emptyList(),
    val after7DaysContests: List<CompetraceContest> = emptyList(),
    val notificationContestIds: Set<String> = emptySet(),
)

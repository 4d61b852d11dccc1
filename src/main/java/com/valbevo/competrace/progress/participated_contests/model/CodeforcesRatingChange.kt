package com.valbevo.competrace.progress.participated_contests.model

/** One item of `user.rating`: the user's result in a rated contest. */
data class CodeforcesRatingChange(
    val contestId: Int,
    val contestName: String,
    val rank: Int,
    val oldRating: Int,
    val newRating: Int,
)

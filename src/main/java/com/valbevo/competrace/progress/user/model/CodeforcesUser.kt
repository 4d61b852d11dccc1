package com.valbevo.competrace.progress.user.model

/** One item of `user.info`; an unrated user has no rating or rank. */
data class CodeforcesUser(
    val handle: String,
    val rating: Int? = null,
    val maxRating: Int? = null,
    val rank: String? = null,
    val maxRank: String? = null,
)

package com.valbevo.competrace.app_core.model

/**
 * Every answer of the Codeforces API: status "OK" with the result, or "FAILED" with a comment.
 */
data class CodeforcesApiResult<T>(
    val status: String,
    val comment: String? = null,
    val result: List<T>? = null
)

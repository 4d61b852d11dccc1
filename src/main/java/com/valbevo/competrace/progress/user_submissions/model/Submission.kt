package com.valbevo.competrace.progress.user_submissions.model

import com.valbevo.competrace.problemset.model.CodeforcesProblem

/** One item of `user.status`. */
data class Submission(
    val id: Long,
    val contestId: Int? = null,
    val creationTimeSeconds: Long,
    val problem: CodeforcesProblem,
    val programmingLanguage: String,
    val verdict: String? = null,
)

/*
 * Holds Codeforces problems as the problemset.problems answer gives them, and maps each to the
 * app's CompetraceProblem, which carries a link to the problem's page.
 */
package com.valbevo.competrace.problemset.model

/** A problem as the API gives it; hasVerdictOK is set from a user's submissions. */
data class CodeforcesProblem(
    val contestId: Int? = null,
    val index: String,
    val name: String,
    val rating: Int? = null,
    val tags: List<String>? = null,
) {
    /**
     * It is declared in the body, so equals, hashCode, toString and copy leave it out, and
     * toCompetraceProblem does not carry it over.
     */
    var hasVerdictOK: Boolean = false

    fun toCompetraceProblem() = CompetraceProblem(
        contestId = contestId,
        index = index,
        name = name,
        rating = rating,
        tags = tags,
        websiteUrl = "https://codeforces.com/problemset/problem/$contestId/$index"
    )
}

data class CompetraceProblem(
    val contestId: Int?,
    val index: String,
    val name: String,
    val rating: Int?,
    val tags: List<String>?,
    val websiteUrl: String,
)

/** The answer of `problemset.problems`, whose result holds the problems. */
data class CodeforcesProblemSet(val status: String, val result: Problems?) {
    data class Problems(val problems: List<CodeforcesProblem>)
}

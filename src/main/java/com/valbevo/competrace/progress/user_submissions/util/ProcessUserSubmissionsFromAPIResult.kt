/*
 * Groups submissions by problem name and refills the view model's submitted, correct and incorrect
 * lists with (problem, its submissions) pairs. Three local collections carry the data: submissions
 * per name, problem per name, and names with an OK verdict, which mark hasVerdictOK before the
 * split.
 */
package com.valbevo.competrace.progress.user_submissions.util

import com.valbevo.competrace.app_core.model.CodeforcesApiResult
import com.valbevo.competrace.problemset.model.CodeforcesProblem
import com.valbevo.competrace.progress.user_submissions.model.Submission
import com.valbevo.competrace.progress.user_submissions.presentation.UserSubmissionsViewModel

/**
 * Generates submission sets
 * according to provided [CodeforcesApiResult] of type [Submission]
 */
internal fun UserSubmissionsViewModel.processUserSubmissionsFromAPIResult(codeforcesApiResult: CodeforcesApiResult<Submission>) {

    /* clear saved data */
    submittedProblemsFlow.value.clear()
    incorrectProblems.clear()
    correctProblems.clear()

    val submissionsOfThisProblem = LinkedHashMap<String, ArrayList<Submission>>()
    val problemNameWithProblem = LinkedHashMap<String, CodeforcesProblem>()

    val successfulSubmissionNames = LinkedHashSet<String>()

    // Non-null assertion: a result with no list throws here.
    codeforcesApiResult.result!!.forEach {
        if(it.verdict == "OK") successfulSubmissionNames.add(it.problem.name)
        problemNameWithProblem[it.problem.name] = it.problem
        // Example: A(WA), A(OK), B(WA) gives A→[WA, OK] and B→[WA]; A becomes correct and B
        // incorrect.
        if(submissionsOfThisProblem[it.problem.name].isNullOrEmpty()) submissionsOfThisProblem[it.problem.name] = arrayListOf(it)
        else submissionsOfThisProblem[it.problem.name]?.add(it)
    }
    successfulSubmissionNames.forEach {
        // Sets the flag on the stored problem object, the same one that goes into the pairs.
        problemNameWithProblem[it]?.hasVerdictOK = true
    }
    problemNameWithProblem.forEach {
        // The assertion holds because every name in problemNameWithProblem also received a
        // submissions list.
        val pair = Pair(it.value, submissionsOfThisProblem[it.key]!!)
        submittedProblemsFlow.value.add(pair)
        if(it.value.hasVerdictOK) correctProblems.add(pair)
        else incorrectProblems.add(pair)
    }
}

/*
 * Declares the Codeforces endpoints as a Retrofit interface, which AppModule turns into a working
 * client. Each path is relative and is appended to the base URL, and each @Query argument becomes
 * a URL-encoded query parameter. All calls are suspend functions and must run in a coroutine.
 * Failures are thrown from the call rather than returned, so callers need to catch them.
 */
package com.valbevo.competrace.app_core.data.repository.remote

import com.valbevo.competrace.app_core.model.CodeforcesApiResult
import com.valbevo.competrace.contests.model.CodeforcesContest
import com.valbevo.competrace.problemset.model.CodeforcesProblemSet
import com.valbevo.competrace.progress.participated_contests.model.CodeforcesRatingChange
import com.valbevo.competrace.progress.user.model.CodeforcesUser
import com.valbevo.competrace.progress.user_submissions.model.Submission
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The Codeforces API calls the app makes. A FAILED answer comes with HTTP 400, which Retrofit
 * throws as an HttpException.
 */
interface CodeforcesRepository {
    @GET("contest.list")
    suspend fun getContestList(): CodeforcesApiResult<CodeforcesContest>

    @GET("problemset.problems")
    suspend fun getProblemSet(): CodeforcesProblemSet

    @GET("user.info")
    suspend fun getUserInfo(@Query("handles") handles: String): CodeforcesApiResult<CodeforcesUser>

    @GET("user.status")
    suspend fun getUserSubmissions(@Query("handle") handle: String): CodeforcesApiResult<Submission>

    @GET("user.rating")
    suspend fun getUserRating(@Query("handle") handle: String): CodeforcesApiResult<CodeforcesRatingChange>
}

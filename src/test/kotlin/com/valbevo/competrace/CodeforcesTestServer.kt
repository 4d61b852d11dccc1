/*
 * Serves Codeforces API answers from a MockWebServer so the app runs against local data. before
 * installs a dispatcher, starts the server and publishes its /api/ URL in the competrace.api.url
 * system property; after removes the property and stops the server. answer picks a reply from the
 * last path segment, rejects any other handle, and fails everything while failing is set.
 */
package com.valbevo.competrace

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource

/**
 * A local Codeforces API for the tests, with contests placed around the current time; the app's
 * base URL points at it. While [failing] holds, every call fails with HTTP 503.
 */
class CodeforcesTestServer : ExternalResource() {
    private val server = MockWebServer()
    var failing = false
    /**
     * This is in seconds and taken once. Every contest time, phase and submission time uses this
     * value, so they stay fixed for the whole test.
     */
    val now = System.currentTimeMillis() / 1000

    /**
     * Measured from now, 1919 started 30 minutes ago and is still coding, 1921 and 1925 start in 2
     * and 10 days, and 1850 and 1851 have finished.
     */
    val contests = listOf(
        contest(1919, "Codeforces Round 919 (Div. 2)", now - 1800),
        contest(1921, "Codeforces Round 921 (Div. 1 + Div. 2)", now + 2 * DAY),
        contest(1925, "Educational Codeforces Round 160 (Rated for Div. 2)", now + 10 * DAY),
        contest(1850, "Codeforces Round 850 (Div. 3)", now - 30 * DAY),
        contest(1851, "Codeforces Round 851 (Div. 2)", now - 20 * DAY),
    )

    private val problems = mapOf(
        "1850A" to """{"contestId":1850,"index":"A","name":"Two Sum","rating":800,"tags":["math","implementation"]}""",
        "1850B" to """{"contestId":1850,"index":"B","name":"Greedy Pick","rating":1200,"tags":["greedy"]}""",
        "1851C" to """{"contestId":1851,"index":"C","name":"Shortest Paths","rating":1900,"tags":["graphs","math"]}""",
    )

    private fun contest(id: Int, name: String, start: Long) = Triple(id, name, start)

    private fun contestJson(c: Triple<Int, String, Long>): String {
        val phase = when {
            now < c.third -> "BEFORE"
            // Contests last 7200 seconds: BEFORE until the start, CODING for the next two hours,
            // FINISHED after that.
            now < c.third + 7200 -> "CODING"
            else -> "FINISHED"
        }
        // Names are inserted without escaping, so they must not contain quotes or backslashes.
        return """{"id":${c.first},"name":"${c.second}","phase":"$phase","durationSeconds":7200,"startTimeSeconds":${c.third}}"""
    }

    /**
     * The contest id is the first four characters of the problem key, so "1850A" gives 1850. A
     * higher id is older: id 4 is at now minus 240 seconds.
     */
    private fun submission(id: Int, problem: String, verdict: String) =
        """{"id":$id,"contestId":${problem.take(4)},"creationTimeSeconds":${now - id * 60},"problem":${problems[problem]},"programmingLanguage":"GNU C++17","verdict":"$verdict"}"""

    private fun answer(request: RecordedRequest): MockResponse {
        if (failing) return MockResponse().setResponseCode(503)
        val url = request.requestUrl!!
        // user.status and user.rating send handle while user.info sends handles; a request with
        // neither is not checked.
        val handle = url.queryParameter("handle") ?: url.queryParameter("handles")
        if (handle != null && handle != HANDLE) {
            return MockResponse().setResponseCode(400)
                .setBody("""{"status":"FAILED","comment":"handles: User with handle $handle not found"}""")
        }
        // In user.status, 1850A has one wrong answer and one accepted answer, 1850B is accepted,
        // and 1851C is only wrong.
        val result = when (url.pathSegments.last()) {
            "contest.list" -> contests.joinToString(",", "[", "]") { contestJson(it) }
            "problemset.problems" -> problems.values.joinToString(",", """{"problems":[""", "]}")
            "user.info" -> """[{"handle":"$HANDLE","rating":1463,"maxRating":1475,"rank":"specialist","maxRank":"specialist"}]"""
            "user.status" -> listOf(
                submission(4, "1850A", "OK"), submission(3, "1851C", "WRONG_ANSWER"),
                submission(2, "1850A", "WRONG_ANSWER"), submission(1, "1850B", "OK")
            ).joinToString(",", "[", "]")
            "user.rating" -> """[{"contestId":1850,"contestName":"Codeforces Round 850 (Div. 3)","rank":120,"oldRating":1450,"newRating":1475},""" +
                """{"contestId":1851,"contestName":"Codeforces Round 851 (Div. 2)","rank":900,"oldRating":1475,"newRating":1463}]"""
            else -> return MockResponse().setResponseCode(404)
        }
        // Every success is wrapped in the API's status and result envelope.
        return MockResponse().setBody("""{"status":"OK","result":$result}""")
    }

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.start()
        System.setProperty("competrace.api.url", server.url("/api/").toString())
    }

    override fun after() {
        System.clearProperty("competrace.api.url")
        server.shutdown()
    }

    companion object {
        const val HANDLE = "alice_cp"
        const val DAY = 24 * 60 * 60L
    }
}

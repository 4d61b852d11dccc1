/*
 * Logs in and checks two progress pages. On Submissions, each problem shows as one card, and the
 * Correct, Incorrect and All choices and a search narrow those cards. On Participated Contests,
 * each contest row shows rank, new rating and a signed rating change. Each filter step waits for a
 * title to disappear before asserting, since the list does not change at once.
 */
package com.valbevo.competrace

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProgressPagesTest {
    private val app = AppTestRule()

    @get:Rule
    val chain = app.chain
    private val rule get() = app.compose

    private fun count(text: String) = rule.countText(text)

    @Test
    fun submissionsAreGroupedPerProblemAndNarrowedBySelection() {
        rule.logIn()
        rule.waitForText("Submissions")
        rule.onNodeWithText("Submissions").performClick()
        rule.waitForText("A. Two Sum")
        // Two submissions of Two Sum make one card; a later OK makes it correct.
        assertEquals(listOf(1, 1, 1), listOf(count("A. Two Sum"), count("B. Greedy Pick"), count("C. Shortest Paths")))
        rule.onNodeWithText("Correct").performClick()
        // Correct leaves A and B, so C has no accepted submission in the data the app receives.
        rule.waitUntil(5_000) { count("C. Shortest Paths") == 0 }
        assertEquals(listOf(1, 1), listOf(count("A. Two Sum"), count("B. Greedy Pick")))
        rule.onNodeWithText("Incorrect").performClick()
        rule.waitUntil(5_000) { count("A. Two Sum") == 0 }
        // Incorrect keeps only C, so the two choices split the three problems with no overlap.
        assertEquals(listOf(0, 1), listOf(count("B. Greedy Pick"), count("C. Shortest Paths")))

        // The search matches the contest's name as well as the problem's.
        rule.onNodeWithText("All").performClick()
        rule.onNodeWithContentDescription("Search").performClick()
        // Upper case here and lower case in ProblemSetTest are both expected to match the same two
        // problems, so matching does not depend on case.
        rule.onNodeWithText("Search problem or contest").performTextInput("ROUND 850")
        rule.waitUntil(5_000) { count("C. Shortest Paths") == 0 }
        assertEquals(listOf(1, 1), listOf(count("A. Two Sum"), count("B. Greedy Pick")))
        rule.onNodeWithText("ROUND 850").performTextReplacement("paths")
        rule.waitUntil(5_000) { count("A. Two Sum") == 0 }
        assertEquals(listOf(0, 1), listOf(count("B. Greedy Pick"), count("C. Shortest Paths")))
    }

    @Test
    fun participatedContestsShowRankRatingAndSignedChange() {
        rule.logIn()
        rule.waitForText("Participated Contests")
        rule.onNodeWithText("Participated Contests").performClick()
        rule.waitForText("Codeforces Round 851 (Div. 2)")
        rule.onNodeWithText("Rank: 900", substring = true).assertExists()
        rule.onNodeWithText("New Rating: 1463", substring = true).assertExists()
        // Exact matches: a rise carries an explicit plus sign, a fall its minus sign.
        rule.onNodeWithText("-12").assertExists()
        rule.onNodeWithText("+25").assertExists()
    }
}

/*
 * Opens the Problem Set screen and checks, after each filter or search step, which of three known
 * problem titles remain visible. Some filters are set through the UI and others on the screen's
 * own view model. Filters stay in force between steps, so each expected list reflects every filter
 * applied so far, up to the reset before the search.
 */
package com.valbevo.competrace

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valbevo.competrace.problemset.presentation.ProblemSetViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProblemSetTest {
    private val app = AppTestRule()

    @get:Rule
    val chain = app.chain
    private val rule get() = app.compose

    /**
     * Reports titles in this fixed order, not screen order, keeping each one that countText finds
     * at least once, so an assertion compares the visible set.
     */
    private fun shown() = listOf("A. Two Sum", "B. Greedy Pick", "C. Shortest Paths").filter { rule.countText(it) > 0 }

    @Test
    fun filtersAndSearchNarrowTheProblemSet() {
        rule.onNodeWithText("Problem Set").performClick()
        rule.waitForText("A. Two Sum")
        assertEquals(listOf("A. Two Sum", "B. Greedy Pick", "C. Shortest Paths"), shown())

        // A tag chip keeps the problems holding every selected tag.
        rule.onAllNodesWithText("math").onFirst().performClick()
        assertEquals(listOf("A. Two Sum", "C. Shortest Paths"), shown())
        // ViewModelProvider on the activity returns the instance the screen already holds, so
        // rating changes made here reach the displayed list.
        val viewModel = ViewModelProvider(rule.activity)[ProblemSetViewModel::class.java]
        rule.runOnUiThread { viewModel.updateRatingRange(1000, 3500) }
        // The math tag is still selected, so this checks that the tag and rating filters narrow
        // the list together rather than replacing each other.
        assertEquals(listOf("C. Shortest Paths"), shown())
        rule.runOnUiThread { viewModel.updateRatingRange(1000, 1800) }
        rule.waitForText("No problem found")
        rule.runOnUiThread {
            viewModel.updateRatingRange(800, 3500)
            viewModel.clearSelectedTags()
        }

        // The search matches contest names as well as problem names.
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNodeWithText("Search problem or contest").performTextInput("round 850")
        assertEquals(listOf("A. Two Sum", "B. Greedy Pick"), shown())
        rule.onNodeWithText("round 850").performTextReplacement("paths")
        assertEquals(listOf("C. Shortest Paths"), shown())
    }
}

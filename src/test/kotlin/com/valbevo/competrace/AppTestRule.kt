/*
 * Test helpers: a rule pair that starts the local Codeforces server before MainActivity, and
 * extensions on the compose rule to wait for text, count it and log in.
 */
package com.valbevo.competrace

import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import org.junit.rules.RuleChain

/** The test server, then MainActivity started against it. */
class AppTestRule {
    val server = CodeforcesTestServer()
    val compose = createAndroidComposeRule<MainActivity>()
    val chain: RuleChain = RuleChain.outerRule(server).around(compose)
}

typealias AppCompose = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/**
 * Polls for up to 15 seconds and fails with a timeout if the text never appears.
 */
fun AppCompose.waitForText(text: String, substring: Boolean = false) = waitUntil(15_000) {
    onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
}

fun SemanticsNodeInteractionsProvider.countText(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().size

/** Logs in through the Progress tab's login form. */
fun AppCompose.logIn(handle: String = CodeforcesTestServer.HANDLE) {
    onNodeWithText("Progress", useUnmergedTree = true).performClick()
    waitForText("Handle")
    onNodeWithText("Handle").performTextInput(handle)
    onNodeWithText("Login").performClick()
}

/*
 * Exercises the login flow on the Progress tab. It checks when the Login button is enabled, and
 * that an unknown handle leaves the form in place with the API's message. It also checks that a
 * logout leaves a Recent Logins card, which logs in again until it is deleted.
 */
package com.valbevo.competrace

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProgressTest {
    private val app = AppTestRule()

    @get:Rule
    val chain = app.chain
    private val rule get() = app.compose

    @Test
    fun unknownHandleStaysOnLoginWithTheApiMessage() {
        rule.onNodeWithText("Progress").performClick()
        rule.waitForText("Handle")
        rule.onNodeWithText("Login").assertIsNotEnabled()
        rule.onNodeWithText("Handle").performTextInput("   ")
        rule.onNodeWithText("Login").assertIsNotEnabled()
        // performTextInput adds to the three spaces already typed, so the field holds the handle
        // with leading spaces, yet the expected message names nobody without them.
        rule.onNodeWithText("Handle").performTextInput("nobody")
        rule.onNodeWithText("Login").assertIsEnabled().performClick()
        // Same form as the comment CodeforcesApi.user builds for the handles parameter.
        rule.waitForText("handles: User with handle nobody not found")
        rule.onNodeWithText("Login").assertIsEnabled()
    }

    @Test
    fun loginShowsProgressAndLogoutKeepsTheRecentLogin() {
        rule.logIn()
        rule.waitForText("specialist")
        rule.onNodeWithText("1463").assertExists()
        rule.onNodeWithText("1475").assertExists()

        rule.onNodeWithContentDescription("Logout").performClick()
        rule.waitForText("Recent Logins")
        assertEquals(0, rule.countText("Logout"))
        // The card above the form, which still holds the handle
        rule.onAllNodesWithText(CodeforcesTestServer.HANDLE).onFirst().performClick()
        rule.waitForText("specialist")
        rule.onNodeWithContentDescription("Logout").performClick()
        rule.waitForText("Recent Logins")
        rule.onNodeWithContentDescription("Delete user").performClick()
        // Deleting the one saved login removes the Recent Logins heading altogether.
        rule.waitUntil(5_000) { rule.countText("Recent Logins") == 0 }
    }
}

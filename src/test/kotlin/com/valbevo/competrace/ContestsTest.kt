/*
 * Drives the contests screen against the local test server. It checks which sections show at
 * start, what a tap and a long press on a card do, recovery after a failed pull-to-refresh, and
 * that countdown timers stop while another tab is shown. Timers are found by walking the main
 * looper's message queue with reflection.
 */
package com.valbevo.competrace

import android.content.ClipboardManager
import android.os.CountDownTimer
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ContestsTest {
    private val app = AppTestRule()

    @get:Rule
    val chain = app.chain
    private val rule get() = app.compose

    @Test
    fun startShowsContestsInTheirSections() {
        rule.waitForText("Codeforces Round 919 (Div. 2)")
        // Title in the top bar and the tab in the bottom bar
        assertEquals(2, rule.countText("Contests"))
        rule.onNodeWithText("Problem Set").assertIsDisplayed()
        rule.onNodeWithText("Progress").assertIsDisplayed()
        rule.onNodeWithContentDescription("Settings").assertIsDisplayed()
        rule.onNodeWithContentDescription("Open in browser").assertIsDisplayed()
        // 1919 started 30 minutes ago, so it sits under Ongoing now, while 1921, two days out,
        // shows without tapping.
        rule.onNodeWithText("Ongoing now").assertIsDisplayed()
        rule.onNodeWithText("Codeforces Round 921 (Div. 1 + Div. 2)").assertIsDisplayed()
        // Finished contests are not listed; the later ones stay folded until their header is tapped.
        assertEquals(0, rule.countText("Codeforces Round 850 (Div. 3)"))
        assertEquals(0, rule.countText("Educational Codeforces Round 160", substring = true))
        // 1925 starts in 10 days, so it appears only after this header is tapped.
        rule.onNodeWithText("After 7 days").performClick()
        rule.waitForText("Educational Codeforces Round 160", substring = true)
    }

    @Test
    fun cardTapOpensTheContestAndLongPressCopiesItsLink() {
        rule.waitForText("Codeforces Round 919 (Div. 2)")
        rule.onNodeWithText("Codeforces Round 919 (Div. 2)").performClick()
        // The shadow records the started intent instead of opening a browser.
        val opened = shadowOf(rule.activity).nextStartedActivity
        assertEquals("https://codeforces.com/contest/1919", opened.dataString)
        rule.onNodeWithText("Codeforces Round 919 (Div. 2)").performTouchInput { longClick() }
        rule.waitForText("Contest link copied")
        assertEquals("https://codeforces.com/contest/1919", rule.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun failedRefreshShowsRetryThatLoadsTheContests() {
        rule.waitForText("Codeforces Round 919 (Div. 2)")
        app.server.failing = true
        // Swiping from the section header far past the bottom starts a refresh, which hits the
        // failing server.
        rule.onNodeWithText("Ongoing now").performTouchInput { swipeDown(endY = bottom + 1500f) }
        rule.waitForText("Retry")
        app.server.failing = false
        rule.onNodeWithText("Retry").performClick()
        rule.waitForText("Codeforces Round 919 (Div. 2)")
    }

    @Test
    fun leavingTheScreenCancelsTheCountdowns() {
        rule.waitForText("Codeforces Round 919 (Div. 2)")
        assertTrue(startedCountdowns().isNotEmpty())
        rule.onNodeWithText("Problem Set").performClick()
        // A. Two Sum is problem 1850A from the test server, and it shows once the Problem Set tab
        // has loaded.
        rule.waitForText("A. Two Sum")
        assertEquals(emptyList<CountDownTimer>(), startedCountdowns())
        rule.onNodeWithText("Contests").performClick()
        rule.waitForText("Codeforces Round 919 (Div. 2)")
        assertTrue(startedCountdowns().isNotEmpty())
    }

    /** The countdown timers that have a tick queued on the main looper and are not cancelled. */
    private fun startedCountdowns(): List<CountDownTimer> {
        val timers = mutableListOf<CountDownTimer>()
        fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
        // Walks the queue's private linked list, starting at mMessages and following each
        // Message's next field.
        var message = field(MessageQueue::class.java, "mMessages").get(Looper.getMainLooper().queue) as Message?
        while (message != null) {
            val target = message.target
            // A message whose handler class belongs to CountDownTimer is a timer tick, and this$0
            // is that handler's reference to its enclosing timer.
            if (target?.javaClass?.name?.startsWith("android.os.CountDownTimer") == true) {
                val timer = field(target.javaClass, "this\$0").get(target) as CountDownTimer
                // Only timers the shadow reports as started are counted, and a timer is listed
                // once per queued message.
                if (shadowOf(timer).hasStarted()) timers += timer
            }
            message = field(Message::class.java, "next").get(message) as Message?
        }
        return timers
    }
}

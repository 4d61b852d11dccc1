/*
 * Checks contest notification alarms under Robolectric. Tapping the bell on the upcoming contest
 * must set an alarm at the right time with the contest's title and registration link. A second
 * tap, or clear-all, must remove it. AlarmReceiver must post a notification whose Register now
 * action appears only for a non-empty URL. Alarms are read from the shadow AlarmManager, and view
 * models are fetched through the activity's ViewModelProvider to watch the stored ids.
 */
package com.valbevo.competrace

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valbevo.competrace.app_core.receiver.AlarmReceiver
import com.valbevo.competrace.contests.presentation.ContestViewModel
import com.valbevo.competrace.settings.SettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ContestAlarmTest {
    private val app = AppTestRule()

    @get:Rule
    val chain = app.chain
    private val rule get() = app.compose
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * These are getters, so each use reads the current application and its shadow alarm manager.
     */
    private val alarmManager get() = shadowOf(context.getSystemService(AlarmManager::class.java))

    @Test
    fun bellSetsTheAlarmBeforeTheStartAndASecondTapCancelsIt() {
        rule.waitForText("Codeforces Round 921 (Div. 1 + Div. 2)")
        // onNodeWithContentDescription needs exactly one match, so only one contest on screen may
        // show the bell.
        rule.onNodeWithContentDescription("Toggle notification").performClick()
        val viewModel = ViewModelProvider(rule.activity)[ContestViewModel::class.java]
        // Calling waitForIdle inside each poll lets the click's coroutines and recomposition
        // finish; ids are kept as strings.
        rule.waitUntil(5_000) { rule.waitForIdle(); "1921" in viewModel.screenState.value.notificationContestIds }

        // single() fails unless exactly one alarm is set. The expected trigger is the start, now
        // plus 172800 s, minus 300 s, in milliseconds.
        val alarm = alarmManager.scheduledAlarms.single()
        // Five minutes before the start: the first "schedule notification before" option.
        assertEquals((app.server.now + 2 * CodeforcesTestServer.DAY - 5 * 60) * 1000, alarm.triggerAtTime)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals("Codeforces Round 921 (Div. 1 + Div. 2)", intent.getStringExtra("title"))
        assertEquals("https://codeforces.com/contestRegistration/1921", intent.getStringExtra("registration_url"))

        rule.onNodeWithContentDescription("Toggle notification").performClick()
        rule.waitUntil(5_000) { rule.waitForIdle(); viewModel.screenState.value.notificationContestIds.isEmpty() }
        assertEquals(0, alarmManager.scheduledAlarms.size)
    }

    @Test
    fun clearAllCancelsEverySetAlarm() {
        rule.waitForText("Codeforces Round 921 (Div. 1 + Div. 2)")
        rule.onNodeWithContentDescription("Toggle notification").performClick()
        val contests = ViewModelProvider(rule.activity)[ContestViewModel::class.java]
        rule.waitUntil(5_000) { rule.waitForIdle(); contests.screenState.value.notificationContestIds.isNotEmpty() }
        // This is called directly on the view model rather than through the settings dialog.
        ViewModelProvider(rule.activity)[SettingsViewModel::class.java].clearAllSetNotifications()
        rule.waitUntil(5_000) { rule.waitForIdle(); contests.screenState.value.notificationContestIds.isEmpty() }
        assertEquals(0, alarmManager.scheduledAlarms.size)
    }

    @Test
    fun alarmPostsTheNotificationWithRegisterNowOnlyForARegistrationUrl() {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancelAll runs first so that single() sees only the notification this call posts.
        val notify = { url: String ->
            notificationManager.cancelAll()
            AlarmReceiver().onReceive(
                context,
                Intent().putExtra("title", "Codeforces Round 921").putExtra("message", "Starts soon")
                    .putExtra("registration_url", url)
            )
            shadowOf(notificationManager).allNotifications.single()
        }
        val withUrl = notify("https://codeforces.com/contestRegistration/1921")
        assertEquals("Codeforces Round 921", withUrl.extras.getString("android.title"))
        assertEquals("contest-channel-id", withUrl.channelId)
        assertEquals("Register now", withUrl.actions.single().title)
        // With an empty URL no action is added, so actions stays null.
        assertNull(notify("").actions)
    }
}

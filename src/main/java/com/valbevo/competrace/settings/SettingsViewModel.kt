/*
 * Backs the settings screen. It exposes the stored theme and notification lead time as eager
 * StateFlows, writes new choices through UserPreferences, and schedules or cancels alarms through
 * NotificationAlarm. The setters never touch the StateFlows, so the screen sees a change only once
 * the preference flows emit it.
 */
package com.valbevo.competrace.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.data.UserPreferences
import com.valbevo.competrace.app_core.util.TimeUtils
import com.valbevo.competrace.contests.util.NotificationAlarm
import com.valbevo.competrace.settings.util.ScheduleNotifBeforeOptions
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val userPreferences: UserPreferences,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * This is read once when the view model is created; a null versionName becomes an empty
     * string.
     */
    val appVersionName: String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    val themeOptions = listOf(
        UserPreferences.THEME_LIGHT,
        UserPreferences.THEME_DARK,
        UserPreferences.THEME_SYSTEM
    )

    /**
     * The theme starts as THEME_SYSTEM until the stored value arrives. Likewise, the lead time
     * below starts at the first option, 5 minutes.
     */
    val theme: StateFlow<String> = userPreferences.themeFlow.stateIn(
        viewModelScope, SharingStarted.Eagerly, UserPreferences.THEME_SYSTEM
    )

    /** Minutes before a contest's start that its notification comes. */
    val scheduleNotifBefore: StateFlow<Int> = userPreferences.scheduleNotifBeforeFlow.stateIn(
        viewModelScope, SharingStarted.Eagerly, ScheduleNotifBeforeOptions.entries.first().value
    )

    fun setTheme(theme: String) {
        viewModelScope.launch { userPreferences.setTheme(theme) }
    }

    fun setScheduleNotifBefore(minutes: Int) {
        viewModelScope.launch { userPreferences.setScheduleNotifBefore(minutes) }
    }

    /** Sets an alarm that shows a notification after the given minutes. */
    fun scheduleTestNotification(minutes: Int) {
        // This runs on the caller's thread, not in a coroutine. minutes times 60_000L is Long
        // arithmetic, so the value does not wrap; 5 minutes lands 300_000 ms after now.
        NotificationAlarm.schedule(
            context = context,
            requestCode = TEST_NOTIFICATION_REQUEST_CODE,
            timeInMillis = TimeUtils.currentTimeInMillis() + minutes * 60_000L,
            title = context.getString(R.string.test_notif),
            message = "Contest notifications will look like this"
        )
    }

    /** Cancels every contest notification that is set and forgets their ids. */
    fun clearAllSetNotifications() {
        viewModelScope.launch {
            // first() takes one snapshot of the stored ids. Each id becomes the Int request code
            // handed to cancel, and the set is emptied only after every cancel has run.
            userPreferences.notificationContestIdsFlow.first().forEach { id ->
                NotificationAlarm.cancel(context, id.toInt())
            }
            userPreferences.setNotificationContestIds(emptySet())
        }
    }

    private companion object {
        // Contest alarms use the contest id, which is never negative.
        const val TEST_NOTIFICATION_REQUEST_CODE = -1
    }
}

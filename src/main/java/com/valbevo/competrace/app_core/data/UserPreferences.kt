/*
 * Keeps the app's settings in one Preferences DataStore file and exposes each setting as a flow
 * plus a suspend setter. Readers collect the flows, which fall back to a default while the key has
 * never been written. Writers go through one transactional edit per call. The singleton scope
 * matters because DataStore allows only one active instance per file in a process.
 */
package com.valbevo.competrace.app_core.data

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.valbevo.competrace.settings.util.ScheduleNotifBeforeOptions
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's preferences: the logged-in handle ("" for none), the theme, the minutes a contest
 * notification comes before the start, the contests with a notification set, and whether tags show.
 */
@Singleton
class UserPreferences @Inject constructor(@ApplicationContext context: Context) {
    private val dataStore = PreferenceDataStoreFactory.create {
        context.preferencesDataStoreFile("user_preferences")
    }

    /**
     * Each flow re-emits whenever any key in the file changes, so a collector may see the same
     * value again after an unrelated write.
     */
    val handleFlow: Flow<String> = read(HANDLE, "")
    val themeFlow: Flow<String> = read(THEME, THEME_SYSTEM)
    /**
     * The default is the first ScheduleNotifBeforeOptions entry, so reordering that enum changes
     * the value that users with no stored choice get.
     */
    val scheduleNotifBeforeFlow: Flow<Int> =
        read(SCHEDULE_NOTIF_BEFORE, ScheduleNotifBeforeOptions.entries.first().value)
    val notificationContestIdsFlow: Flow<Set<String>> = read(NOTIFICATION_CONTEST_IDS, emptySet())
    val showTagsFlow: Flow<Boolean> = read(SHOW_TAGS, true)

    suspend fun setHandle(handle: String) = write(HANDLE, handle)
    suspend fun setTheme(theme: String) = write(THEME, theme)
    suspend fun setScheduleNotifBefore(minutes: Int) = write(SCHEDULE_NOTIF_BEFORE, minutes)
    /**
     * This replaces the whole stored set. A caller adding or removing one contest must pass the
     * full new set.
     */
    suspend fun setNotificationContestIds(ids: Set<String>) = write(NOTIFICATION_CONTEST_IDS, ids)

    private fun <T> read(key: Preferences.Key<T>, default: T): Flow<T> =
        dataStore.data.map { it[key] ?: default }

    private suspend fun <T> write(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it[key] = value }
    }

    companion object {
        const val THEME_LIGHT = "Light"
        const val THEME_DARK = "Dark"
        const val THEME_SYSTEM = "System default"
        private val HANDLE = stringPreferencesKey("user_handle")
        private val THEME = stringPreferencesKey("theme")
        private val SCHEDULE_NOTIF_BEFORE = intPreferencesKey("schedule_notif_before")
        private val NOTIFICATION_CONTEST_IDS = stringSetPreferencesKey("notification_contest_ids")
        private val SHOW_TAGS = booleanPreferencesKey("show_tags")
    }
}

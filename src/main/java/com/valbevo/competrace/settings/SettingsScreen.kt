/*
 * Builds the settings list and its four dialogs. Theme and schedule-before values come from the
 * view model's StateFlows, collected with lifecycle awareness. Clicking an item only sets that
 * item's remembered open flag. The matching dialog, called after the list on every composition, is
 * told by isOpen whether to show. It writes choices back through the view model's setters and
 * clears its flag on dismiss.
 */
package com.valbevo.competrace.settings

import android.app.AlarmManager
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valbevo.competrace.R
import com.valbevo.competrace.settings.util.ScheduleNotifBeforeOptions

/**
 * One item per setting, each opening its dialog, and the version line last.
 */
@Composable
fun SettingsScreen(settingsViewModel: SettingsViewModel) {
    val context = LocalContext.current
    // remember looks the alarm service up once while the screen stays in composition; the only
    // place it is used is the schedule-before dialog.
    val alarmManager = remember { context.getSystemService(Context.ALARM_SERVICE) as AlarmManager }

    val theme by settingsViewModel.theme.collectAsStateWithLifecycle()
    val scheduleNotifBefore by settingsViewModel.scheduleNotifBefore.collectAsStateWithLifecycle()

    // These are held in remember so an open dialog stays open across recompositions; the flags are
    // lost when the screen leaves composition.
    val isThemeAlertOpen = remember { IsThemeAlertOpen() }
    val isScheduleNotifBeforeAlertOpen = remember { IsScheduleNotifBeforeAlertOpen() }
    val isTestNotifAlertOpen = remember { IsTestNotifAlertOpen() }
    val isClearAllSetNotificationsAlertOpen = remember { IsClearAllSetNotificationsAlertOpen() }

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            SettingsItem(
                title = stringResource(R.string.theme),
                subtitle = theme,
                onClick = { isThemeAlertOpen.value = true }
            )
        }
        item {
            SettingsItem(
                title = stringResource(R.string.schedule_notif_before),
                subtitle = ScheduleNotifBeforeOptions.entries
                    .first { it.value == scheduleNotifBefore }.option,
                onClick = { isScheduleNotifBeforeAlertOpen.value = true }
            )
        }
        item {
            SettingsItem(
                title = stringResource(R.string.test_notif),
                onClick = { isTestNotifAlertOpen.value = true }
            )
        }
        item {
            SettingsItem(
                title = stringResource(R.string.clear_all_set_notif),
                onClick = { isClearAllSetNotificationsAlertOpen.value = true }
            )
        }
        // with makes the VersionInfoItem the receiver, so the invoke() inside the item block calls
        // its invoke.
        with(VersionInfoItem(settingsViewModel)) {
            item { invoke() }
        }
    }

    AlertTheme(
        isOpen = isThemeAlertOpen.value,
        themeOptions = settingsViewModel.themeOptions,
        selectedOption = theme,
        onSelectOption = settingsViewModel::setTheme,
        dismissDialog = { isThemeAlertOpen.value = false }
    )
    AlertScheduleNotifBefore(
        alarmManager = alarmManager,
        isOpen = isScheduleNotifBeforeAlertOpen.value,
        selectedOption = scheduleNotifBefore,
        onSelectOption = settingsViewModel::setScheduleNotifBefore,
        dismissDialog = { isScheduleNotifBeforeAlertOpen.value = false }
    )
    // onSelectOk receives the minutes that scheduleTestNotification waits before notifying.
    AlertTestNotif(
        isOpen = isTestNotifAlertOpen.value,
        onSelectOk = settingsViewModel::scheduleTestNotification,
        dismissDialog = { isTestNotifAlertOpen.value = false }
    )
    // Confirm clears every set notification and then closes the dialog itself; dismissDialog only
    // closes it.
    AlertClearAllSetNotifications(
        isOpen = isClearAllSetNotificationsAlertOpen.value,
        onClickConfirmButton = {
            settingsViewModel.clearAllSetNotifications()
            isClearAllSetNotificationsAlertOpen.value = false
        },
        dismissDialog = { isClearAllSetNotificationsAlertOpen.value = false }
    )
}

/** A setting's title, with its current value below when it has one. */
@Composable
private fun SettingsItem(title: String, onClick: () -> Unit, subtitle: String? = null) {
    // The whole column is the click target, and clickable comes before padding, so the padded area
    // reacts to taps too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(text = title, style = MaterialTheme.typography.titleMedium)
        // With no subtitle, only the title shows; the subtitle is drawn at 70% of the surface text
        // colour's opacity.
        if (subtitle != null)
            Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyMedium
            )
    }
}

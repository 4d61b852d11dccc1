/*
 * Shows a dialog for choosing a "schedule notif before" option from ScheduleNotifBeforeOptions,
 * converting between each option's label and its stored Int value. The caller owns the open state
 * and the selected value, receives choices through onSelectOption, and both confirm and dismiss
 * only close the dialog. On Android 12 and later, when exact alarms are not allowed, a warning
 * appears with a button that opens the system screen for granting that permission.
 */
package com.valbevo.competrace.settings

import android.app.AlarmManager
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.CompetraceAlertDialog
import com.valbevo.competrace.settings.util.ScheduleNotifBeforeOptions

@Composable
fun AlertScheduleNotifBefore(
    alarmManager: AlarmManager,
    isOpen: Boolean,
    selectedOption: Int,
    onSelectOption: (Int) -> Unit,
    dismissDialog: () -> Unit,
) {
    val context = LocalContext.current
    // The labels come from the fixed enum entries, so they are built once and kept across
    // recompositions.
    val options = remember {
        ScheduleNotifBeforeOptions.entries.map { it.option }
    }

    CompetraceAlertDialog(
        isOpen = isOpen,
        title = stringResource(R.string.schedule_notif_before),
        confirmButtonTitle = stringResource(R.string.ok),
        leadingIcon = R.drawable.ic_schedule_24px,
        onDismiss = dismissDialog,
        onConfirm = dismissDialog
    ) {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            item {
                // The selection is matched by converting each label back to its Int through
                // getValue, and the predicate is rebuilt whenever selectedOption changes.
                val isOptionSelected = remember(selectedOption) {
                    { option: String ->
                        ScheduleNotifBeforeOptions.getValue(option) == selectedOption
                    }
                }

                // Keyed on onSelectOption so the remembered lambda never calls an outdated
                // callback from the caller.
                val onSelect = remember(onSelectOption) {
                    { option: String ->
                        onSelectOption(ScheduleNotifBeforeOptions.getValue(option))
                    }
                }

                RadioButtonSelection(options, isOptionSelected, onSelect)
            }

            // canScheduleExactAlarms exists only from API 31, so older devices skip the warning
            // entirely.
            if (Build.VERSION.SDK_INT >= 31) {
                if (!alarmManager.canScheduleExactAlarms()) {
                    item {
                        Column {
                            Text(
                                text = stringResource(R.string.exact_alarm_request),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall,
                            )

                            TextButton(onClick = {
                                Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                                    // NEW_TASK lets startActivity work even when the composition's
                                    // context is not an Activity.
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    // The package extra sends the user to this app's own
                                    // exact-alarm setting.
                                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                                    context.startActivity(this)
                                }
                            }) {
                                Text(text = stringResource(R.string.open_settings))
                            }
                        }
                    }
                }
            }

            item {
                RadioButtonSelectionDescription()
            }
        }
    }
}

/*
 * Emits the progress screen's top bar actions: a settings button drawn by CompetraceIconButton,
 * then a logout button only while showLogout is true. Both buttons just call the lambdas passed
 * in.
 */
package com.valbevo.competrace.progress.user.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.CompetraceIconButton

/**
 * Settings, then logout while showLogout holds, i.e. while a user is logged in.
 */
@Composable
fun ProgressScreenActions(openSettings: () -> Unit, logout: () -> Unit, showLogout: Boolean) {
    CompetraceIconButton(
        icon = R.drawable.ic_baseline_settings_24px,
        onClick = openSettings,
        contentDescription = stringResource(id = R.string.settings)
    )
    // When false, the settings button is the only action.
    if (showLogout) {
        IconButton(onClick = logout) {
            Icon(
                imageVector = Icons.Default.ExitToApp,
                contentDescription = stringResource(id = R.string.cd_logout)
            )
        }
    }
}

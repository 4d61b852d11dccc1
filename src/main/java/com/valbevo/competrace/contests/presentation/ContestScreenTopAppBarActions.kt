/*
 * Emits three siblings into the caller's layout: today's date as text, a settings button and an
 * open-in-browser button. Each button forwards its click to the callback passed in, and the date
 * is computed once rather than on every recomposition.
 */
package com.valbevo.competrace.contests.presentation

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.CompetraceIconButton
import com.valbevo.competrace.app_core.util.TimeUtils

@Composable
fun ContestScreenActions(openSettings: () -> Unit, openSite: () -> Unit) {
    // Because the date is remembered, it stays fixed while this stays in composition and does not
    // update past midnight.
    val date by remember { mutableStateOf(TimeUtils.todaysDate()) }
    Text(
        text = date,
        style = MaterialTheme.typography.labelLarge
    )
    // Content descriptions for both buttons come from string resources, so screen readers get
    // localized text.
    CompetraceIconButton(
        icon = R.drawable.ic_baseline_settings_24px,
        onClick = openSettings,
        contentDescription = stringResource(id = R.string.settings)
    )
    CompetraceIconButton(
        icon = R.drawable.ic_open_in_browser_24px,
        onClick = openSite,
        contentDescription = stringResource(id = R.string.open_in_browser)
    )
}

/*
 * Full-screen error state with a fixed heading, the given failure message below it, and a retry
 * button. The button only calls onRetry and leaves the reload to the caller. The screen holds no
 * state of its own.
 */
package com.valbevo.competrace.app_core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.CompetraceButton

/** What went wrong, and a button to try again. Scrollable, so a pull to refresh reaches it. */
@Composable
fun FailureScreen(onRetry: () -> Unit, failureMessage: String) {
    // The padding comes after verticalScroll, so it sits inside the scrolled content and moves
    // with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.something_went_wrong),
            style = MaterialTheme.typography.titleLarge
        )
        // The message is shown as given, and long texts wrap with each line centred.
        Text(
            text = failureMessage,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        CompetraceButton(text = stringResource(R.string.retry), onClick = onRetry)
    }
}

/*
 * Holds two fixed pieces of composable content, a localized "register now" label and a timer icon,
 * as mutable JVM fields on one object. Callers can reuse the same lambda instances instead of
 * creating new ones each time.
 */
package com.valbevo.competrace.contests.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsContestCardKt {
    @kotlin.jvm.JvmField
    internal var registerNowLabel: @Composable() () -> Unit = @Composable {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(
                id = com.valbevo.competrace.R.string.register_now
            ),
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium
        )
    }

    @kotlin.jvm.JvmField
    internal var timerIcon: @Composable() () -> Unit = @Composable {
        androidx.compose.material3.Icon(
            painter = androidx.compose.ui.res.painterResource(
                id = com.valbevo.competrace.R.drawable.ic_timer_24px
            ),
            contentDescription = "Timer icon",
            modifier = androidx.compose.ui.Modifier.padding(
                end = 4.dp
            )
        )
    }
}

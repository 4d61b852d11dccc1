/*
 * Draws the timerIcon content with LocalContentColor provided as color, so anything inside that
 * reads the content colour gets the given one.
 */
package com.valbevo.competrace.contests.presentation

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/** The timer icon of the countdown chip, in the given colour. */
@Composable
fun TimerIcon(color: Color) {
    CompositionLocalProvider(LocalContentColor provides color) {
        ComposableSingletonsContestCardKt.timerIcon()
    }
}

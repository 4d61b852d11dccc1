/*
 * Writes a debug log line with the route when a screen composable first appears and again whenever
 * its screen argument changes.
 */
package com.valbevo.competrace.app_core

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.valbevo.competrace.app_core.util.Screens

/**
 * Stand-in for screen tracking: no analytics service is wired in, so a screen view is only logged.
 */
@Composable
fun TrackScreen(screen: Screens) {
    LaunchedEffect(screen) {
        Log.d("TrackScreen", screen.route)
    }
}

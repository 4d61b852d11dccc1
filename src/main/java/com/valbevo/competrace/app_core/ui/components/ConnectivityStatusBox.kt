package com.valbevo.competrace.app_core.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.theme.connectivityGreen
import com.valbevo.competrace.app_core.ui.theme.connectivityRed
import kotlinx.coroutines.delay

/**
 * Composable that displays a status banner for network connectivity changes.
 *
 * Automatically shows and hides the connectivity banner based on the provided
 * [isConnected] state. After a 1s delay, a disconnection shows the banner and
 * keeps it shown. A reconnection hides the banner after a further 2s.
 *
 * Uses [AnimatedVisibility] for smooth appearance/disappearance.
 *
 * @param isConnected true if the device is connected to the network; false otherwise.
 */
@Composable
fun ConnectivityStatus(
    isConnected: Boolean
) {
    // Starts hidden, so an app that opens while connected never shows "Back Online". Only an
    // offline start shows a banner, after 1s.
    var visible by remember { mutableStateOf(false) }

    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        // Reads isConnected directly rather than after the delay. On reconnect the still-visible
        // banner turns green at once and stays for 3s in total (1s + 2s).
        ConnectivityStatusBox(isConnected)
    }

    // Keyed on isConnected, so a change cancels the pending delays. A state that flips back within
    // 1s never changes visibility, and a drop during the 3s "back online" wait keeps the banner
    // shown.
    LaunchedEffect(isConnected) {
        delay(1000) // Initial delay before showing/hiding

        // Hiding only happens in the connected branch; the offline banner stays until connectivity
        // returns.
        if (isConnected) {
            // Show "Back Online" for 2 seconds
            delay(2000)
            visible = false
        } else {
            // Show "No Internet Connection"
            visible = true
        }
    }
}

/**
 * Composable UI for the connectivity status banner.
 *
 * Displays a colored box with an icon and text that changes based on
 * whether the device is connected to the network.
 *
 * @param isConnected true if the device is online; false if offline.
 */
@Composable
fun ConnectivityStatusBox(
    isConnected: Boolean
) {
    // Animates the red-to-green change while the banner stays on screen.
    val color by animateColorAsState(if (isConnected) connectivityGreen else connectivityRed)
    val text = if (isConnected)
        stringResource(R.string.back_online)
    else
        stringResource(R.string.no_internet__connection)
    val iconRes = if (isConnected)
        R.drawable.ic_connectivity_available
    else
        R.drawable.ic_connectivity_unavailable

    Box(
        modifier = Modifier
            .background(color = color)
            .fillMaxWidth()
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = stringResource(R.string.cd_connectivity_icon),
                tint = Color.White
            )
            Spacer(Modifier.size(8.dp))
            Text(
                text = text,
                color = Color.White,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

/*
 * Adds the settings destination to the navigation graph. It reports the screen to TrackScreen,
 * gets SettingsViewModel through hiltViewModel, sets the top bar once when the destination enters
 * composition, and draws SettingsScreen.
 */
package com.valbevo.competrace.settings

import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.valbevo.competrace.app_core.TrackScreen
import com.valbevo.competrace.app_core.util.Screens
import com.valbevo.competrace.app_core.util.TopAppBarManager

fun NavGraphBuilder.settings() {
    composable(route = Screens.SettingsScreen.route) {
        TrackScreen(Screens.SettingsScreen)

        val settingsViewModel: SettingsViewModel = hiltViewModel()

        // No actions here: the top bar shows the back arrow on this screen by itself.
        LaunchedEffect(Unit) {
            TopAppBarManager.updateTopAppBar(screen = Screens.SettingsScreen)
        }

        SettingsScreen(settingsViewModel)
    }
}

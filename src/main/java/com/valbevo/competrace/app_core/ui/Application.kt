/*
 * Builds the app's root screen. One remembered app state is shared by the top bar, the bottom bar,
 * the snackbar host and the navigation host. The Scaffold's padding is passed to the nav host so
 * that its content sits between the bars.
 */
package com.valbevo.competrace.app_core.ui

import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.valbevo.competrace.app_core.ui.components.CompetraceBottomNavigationBar
import com.valbevo.competrace.app_core.ui.components.CompetraceTopAppBar

@Composable
fun Application() {
    val competraceAppState = rememberCompetraceAppState()
    Surface {
        Scaffold(
            topBar = { CompetraceTopAppBar(competraceAppState) },
            bottomBar = { CompetraceBottomNavigationBar(competraceAppState) },
            snackbarHost = { SnackbarHost(competraceAppState.snackbarHostState) }
        ) { paddingValues ->
            CompetraceNavHost(competraceAppState, paddingValues)
        }
    }
}

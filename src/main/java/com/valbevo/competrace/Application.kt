/*
 * Builds the app's root screen: one app state is created and shared by the top bar, the bottom
 * navigation bar, the snackbar host and the navigation host, so all of them read the same state.
 */
package com.valbevo.competrace

import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.valbevo.competrace.app_core.ui.CompetraceNavHost
import com.valbevo.competrace.app_core.ui.rememberCompetraceAppState
import com.valbevo.competrace.app_core.ui.components.CompetraceBottomNavigationBar
import com.valbevo.competrace.app_core.ui.components.CompetraceTopAppBar

@Composable
fun Application() {
    // The snackbar host takes its state from this object, so code that holds appState can show
    // messages in it.
    val appState = rememberCompetraceAppState()

    Surface {
        // Scaffold passes paddingValues for the space the bars take up, and CompetraceNavHost
        // receives it so its content can keep clear of them.
        Scaffold(
            topBar = { CompetraceTopAppBar(appState) },
            bottomBar = { CompetraceBottomNavigationBar(appState) },
            snackbarHost = {
                SnackbarHost(hostState = appState.snackbarHostState)
            }
        ) { paddingValues ->
            CompetraceNavHost(appState, paddingValues)
        }
    }
}

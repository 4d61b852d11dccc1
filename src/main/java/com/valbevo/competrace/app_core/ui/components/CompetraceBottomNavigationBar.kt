/*
 * Draws the bottom navigation bar from a fixed list of three top-level screens and their icons.
 * Visibility, the current route and the navigation itself all come from CompetraceAppState. This
 * file only maps them onto Material3 items.
 */
package com.valbevo.competrace.app_core.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valbevo.competrace.app_core.ui.CompetraceAppState
import com.valbevo.competrace.app_core.util.Screens

/**
 * List order is the left-to-right order of the items.
 */
private val bottomBarItems = listOf(
    Screens.ContestsScreen to Icons.Default.DateRange,
    Screens.ProblemSetScreen to Icons.Default.List,
    Screens.ProgressScreen to Icons.Default.Person,
)

/** Contests, Problem set and Progress; shown only on those screens. */
@Composable
fun CompetraceBottomNavigationBar(appState: CompetraceAppState) {
    if (!appState.shouldShowBottomBar) return
    val currentRoute = appState.currentRoute
    NavigationBar {
        // An item counts as selected only when the current route equals its route string exactly.
        // The icon needs no description because the label names it.
        bottomBarItems.forEach { (screen, icon) ->
            NavigationBarItem(
                selected = currentRoute == screen.route,
                onClick = { appState.navigateToBottomBarRoute(screen.route) },
                icon = { Icon(imageVector = icon, contentDescription = null) },
                label = { Text(text = stringResource(screen.titleId)) }
            )
        }
    }
}

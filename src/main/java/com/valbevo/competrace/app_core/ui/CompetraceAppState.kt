package com.valbevo.competrace.app_core.ui

import android.content.Context
import android.content.res.Resources
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.valbevo.competrace.app_core.util.SnackbarManager
import kotlinx.coroutines.CoroutineScope

/**
 * The state is rebuilt whenever any of these inputs changes, such as new resources after a
 * configuration change.
 */
@Composable
fun rememberCompetraceAppState(
    state: SnackbarHostState = remember { SnackbarHostState() },
    controller: NavHostController = rememberNavController(),
    manager: SnackbarManager = SnackbarManager,
    resources: Resources = resources(),
    scope: CoroutineScope = rememberCoroutineScope(),
    context: Context = LocalContext.current
) = remember(state, controller, manager, resources, scope, context) {
    CompetraceAppState(
        snackbarHostState = state,
        navController = controller,
        snackbarManager = manager,
        resources = resources,
        coroutineScope = scope,
        context = context
    )
}

/**
 * Throws if the start destination id has no matching node in this graph.
 */
private fun NavGraph.getStartDestination(): NavDestination = findNode(startDestinationId)!!
/**
 * Follows each nested graph's start destination until it reaches a destination that is not a
 * graph. Because it is tailrec, deep nesting does not grow the stack.
 */
tailrec fun findStartDestination(graph: NavDestination): NavDestination {
    return if (graph is NavGraph) findStartDestination(graph.getStartDestination()) else graph
}

@Composable
@ReadOnlyComposable
private fun resources(): Resources {
    // Read the configuration so callers recompose when it changes.
    LocalConfiguration.current
    return LocalContext.current.resources
}

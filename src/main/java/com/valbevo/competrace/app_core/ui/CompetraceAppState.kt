/*
 * Builds one remembered app-level state holder that the UI shell reads for navigation, snackbars,
 * network status and a tab-row flag. rememberCompetraceAppState gathers its dependencies from the
 * composition and passes them into the holder. The holder's init launches a collector that turns
 * each SnackbarManager message into a snackbar, using the stored Resources. Connectivity is
 * exposed as a StateFlow backed by a system network callback. All navigation goes through the
 * single NavHostController, and bottom-bar routes pop back to the graph's start destination.
 */
package com.valbevo.competrace.app_core.ui

import android.content.Context
import android.content.res.Resources
import androidx.compose.material3.SnackbarHostState
import android.net.ConnectivityManager
import android.net.Network
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.valbevo.competrace.app_core.util.Screens
import com.valbevo.competrace.app_core.util.SnackbarManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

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
 * The !! throws if the graph's startDestinationId has no matching node in that graph.
 */
private fun NavGraph.getStartDestinationNode(): NavDestination = findNode(startDestinationId)!!
/**
 * When the start node of a graph is itself a graph, this recurses into it until it reaches a plain
 * destination. For example, a root whose start is a nested graph that starts at screen A returns
 * A. Because the function is tailrec, the recursion compiles to a loop.
 */
tailrec fun findStartDestination(graph: NavDestination): NavDestination {
    return if (graph is NavGraph) findStartDestination(graph.getStartDestinationNode()) else graph
}

@Composable
@ReadOnlyComposable
private fun resources(): Resources {
    // Read the configuration so callers recompose when it changes.
    LocalConfiguration.current
    return LocalContext.current.resources
}

/**
 * State shared by the bars, the snackbar host and the nav host.
 */
@Stable
class CompetraceAppState(
    val snackbarHostState: SnackbarHostState,
    val navController: NavHostController,
    snackbarManager: SnackbarManager,
    private val resources: Resources,
    coroutineScope: CoroutineScope,
    context: Context
) {
    init {
        // showSnackbar suspends until the current snackbar is dismissed, so messages are shown one
        // at a time and later ones wait in collect.
        coroutineScope.launch {
            snackbarManager.messages.collect { message ->
                snackbarHostState.showSnackbar(message.asString(resources))
            }
        }
    }

    /**
     * Starts hidden and changes only through toggleIsPlatformsTabRowVisibleTo.
     */
    private val _isPlatformsTabRowVisible = MutableStateFlow(false)
    val isPlatformsTabRowVisible: StateFlow<Boolean> = _isPlatformsTabRowVisible

    fun toggleIsPlatformsTabRowVisibleTo(isVisible: Boolean) {
        _isPlatformsTabRowVisible.value = isVisible
    }

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The callback watches the default network, emitting true on onAvailable and false on onLost.
     * The starting value is read from activeNetworkInfo right away. WhileSubscribed(5000) keeps
     * the callback registered for 5 seconds after the last collector leaves, so a quick
     * resubscribe reuses it. After that, awaitClose unregisters it.
     */
    val isConnectedToNetwork: StateFlow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                trySend(false)
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.stateIn(
        coroutineScope,
        SharingStarted.WhileSubscribed(5000),
        connectivityManager.activeNetworkInfo?.isConnected == true
    )

    val currentRoute: String?
        @Composable get() = navController.currentBackStackEntryAsState().value?.destination?.route

    val shouldShowBottomBar: Boolean
        /**
         * This is false when currentRoute is null, since bottomBarRoutes holds only three non-null
         * routes.
         */
        @Composable get() = currentRoute in bottomBarRoutes

    fun upPress() {
        navController.navigateUp()
    }

    fun navigateToBottomBarRoute(route: String) {
        navController.navigate(route) {
            // saveState stores the popped tab's stack, and restoreState brings back a stack saved
            // earlier for the target route. launchSingleTop stops a second copy from being pushed
            // when that route is already on top.
            popUpTo(findStartDestination(navController.graph).id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }

    /**
     * This navigation and the two below push onto the current stack without popping anything.
     */
    fun navigateToSettings() = navController.navigate(Screens.SettingsScreen.route)

    fun navigateToUserSubmissionScreen() = navController.navigate(Screens.UserSubmissionsScreen.route)

    fun navigateToParticipatedContestsScreen() =
        navController.navigate(Screens.ParticipatedContestsScreen.route)

    private companion object {
        val bottomBarRoutes = listOf(
            Screens.ContestsScreen.route,
            Screens.ProblemSetScreen.route,
            Screens.ProgressScreen.route
        )
    }
}

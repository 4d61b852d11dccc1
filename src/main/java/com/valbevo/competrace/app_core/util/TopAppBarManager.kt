/*
 * Holds what the top app bar shows in one app-wide StateFlow. Destinations push their screen,
 * actions and search bar, and the bar collects the flow. Opening and closing the search edit only
 * that flag.
 */
package com.valbevo.competrace.app_core.util

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

data class TopAppBarValues(
    val currentScreen: Screens = Screens.ContestsScreen,
    val actions: @Composable RowScope.() -> Unit = {},
    val isSearchWidgetOpen: Boolean = false,
    val searchWidget: @Composable () -> Unit = {},
    val isTopAppBarExpanded: Boolean = false,
    val expandedTopAppBarContent: @Composable () -> Unit = {},
)

/**
 * What the top app bar shows; each destination sets it when it enters composition.
 */
object TopAppBarManager {
    private val _topAppBarValues = MutableStateFlow(TopAppBarValues())
    val topAppBarValues: StateFlow<TopAppBarValues> = _topAppBarValues

    fun updateTopAppBar(
        screen: Screens,
        customSearchBar: @Composable () -> Unit = {},
        customActions: @Composable RowScope.() -> Unit = {},
    ) {
        // This builds a fresh value, so each screen change also closes the search widget and
        // resets the expanded flag and content to their defaults.
        _topAppBarValues.value = TopAppBarValues(
            currentScreen = screen,
            actions = customActions,
            searchWidget = customSearchBar
        )
    }

    // update copies the current value atomically, keeping the screen's actions and search bar.
    fun openSearchWidget() = _topAppBarValues.update { it.copy(isSearchWidgetOpen = true) }

    fun closeSearchWidget() = _topAppBarValues.update { it.copy(isSearchWidgetOpen = false) }
}

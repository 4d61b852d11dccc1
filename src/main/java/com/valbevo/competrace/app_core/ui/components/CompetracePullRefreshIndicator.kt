/*
 * Shows the pull-to-refresh spinner centred at the top of the enclosing Box, in the theme's
 * inverse colors so it stands out from the content beneath.
 */
package com.valbevo.competrace.app_core.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * As a BoxScope extension, this can only be called inside a Box, which supplies align.
 */
@Composable
fun BoxScope.CompetracePullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState
) {
    PullRefreshIndicator(
        refreshing = refreshing,
        state = state,
        modifier = Modifier.align(Alignment.TopCenter),
        backgroundColor = MaterialTheme.colorScheme.inverseSurface,
        contentColor = MaterialTheme.colorScheme.inversePrimary,
    )
}

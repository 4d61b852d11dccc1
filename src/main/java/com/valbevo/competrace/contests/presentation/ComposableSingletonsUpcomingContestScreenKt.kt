/*
 * Provides reusable item content for a lazy list: two section headers, a "next 7 days" sub-header
 * and a 128 dp spacer. Each value is a composable lambda whose receiver is LazyItemScope, so it
 * can only run as the content of a lazy list item. That scope is what makes animateItemPlacement
 * available, and the file-level opt-in covers that experimental call. The lambdas are stored in
 * mutable JVM fields on one object so callers can share the same instances.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package com.valbevo.competrace.contests.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsUpcomingContestScreenKt {
    @kotlin.jvm.JvmField
    internal var ongoingContestsHeader: @Composable() LazyItemScope.() -> Unit = @Composable {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(
                id = com.valbevo.competrace.R.string.ongoing_contests
            ),
            modifier = androidx.compose.ui.Modifier.padding(
                all = 8.dp
            ).animateItemPlacement(
                animationSpec = androidx.compose.animation.core.tween()
            ),
            color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface.copy(
                alpha = 0.9f
            ),
            style = androidx.compose.material3.MaterialTheme.typography.labelLarge
        )
    }

    @kotlin.jvm.JvmField
    internal var upcomingContestsHeader: @Composable() LazyItemScope.() -> Unit = @Composable {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(
                id = com.valbevo.competrace.R.string.upcoming_contests
            ),
            modifier = androidx.compose.ui.Modifier.padding(
                all = 8.dp
            ).animateItemPlacement(
                animationSpec = androidx.compose.animation.core.tween()
            ),
            color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface.copy(
                alpha = 0.9f
            ),
            style = androidx.compose.material3.MaterialTheme.typography.labelLarge
        )
    }

    @kotlin.jvm.JvmField
    internal var next7DaysHeader: @Composable() LazyItemScope.() -> Unit = @Composable {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(
                id = com.valbevo.competrace.R.string.next_7_days
            ),
            modifier = androidx.compose.ui.Modifier.padding(
                horizontal = 16.dp,
                vertical = 4.dp
            ).animateItemPlacement(
                animationSpec = androidx.compose.animation.core.tween()
            ),
            color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface.copy(
                alpha = 0.7f
            ),
            style = androidx.compose.material3.MaterialTheme.typography.labelLarge
        )
    }

    @kotlin.jvm.JvmField
    internal var listEndSpacer: @Composable() LazyItemScope.() -> Unit = @Composable {
        androidx.compose.foundation.layout.Spacer(
            modifier = androidx.compose.ui.Modifier.height(
                height = 128.dp
            )
        )
    }
}

/*
 * Draws the app's top bar as a column: a title bar with a search widget layered over it, an
 * optional expanded section below it, and a connectivity indicator at the bottom. The title,
 * actions, search widget and expanded content come from the shared TopAppBarManager flow. Tab-row
 * visibility, bottom-bar mode, back navigation and connectivity come from the passed app state.
 * Every flow is collected with lifecycle awareness, so each new value recomposes the bar, and
 * animateContentSize on the column animates its height when a child changes size.
 */
package com.valbevo.competrace.app_core.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.CompetraceAppState
import com.valbevo.competrace.app_core.util.TopAppBarManager

/**
 * The opt-ins cover the Material3 TopAppBar and AnimatedContent; the function only emits UI and
 * returns nothing.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalAnimationApi::class)
@Composable
fun CompetraceTopAppBar(
    appState: CompetraceAppState
){
    // Values are gathered only while the lifecycle is at least STARTED, and the latest emission
    // decides the title, actions, search state and expanded content together.
    val topAppBarValues by TopAppBarManager.topAppBarValues.collectAsStateWithLifecycle()
    // This is read at composition level, so the click lambda below captures the current flag and
    // requests its opposite: true becomes false, and false becomes true.
    val isPlatformTabRowVisible by appState.isPlatformsTabRowVisible.collectAsStateWithLifecycle()
    // This value is only used by ConnectivityStatus at the end of the column.
    val isConnectedToNetwork by appState.isConnectedToNetwork.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier.animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Box stacks its children, so the search widget is drawn second and overlays the normal
        // bar instead of pushing it down. The search layer uses the fully qualified
        // AnimatedVisibility because the unqualified name here would resolve to the column-scoped
        // overload.
        Box(
            contentAlignment = Alignment.TopStart
        ){
            // Normal top bar
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(topAppBarValues.currentScreen.titleId),
                        modifier = Modifier
                            .animateContentSize(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleLarge,
                    )
                },
                navigationIcon = {
                    AnimatedContent(targetState = appState.shouldShowBottomBar) { shouldShowBottomBar ->
                        if (shouldShowBottomBar) {
                            // While the bottom bar is shown, the navigation slot toggles the
                            // platform tab row. ExpandArrow gets the same flag, so the icon
                            // follows the current state.
                            IconButton(onClick = {
                                appState.toggleIsPlatformsTabRowVisibleTo(!isPlatformTabRowVisible)
                            }) { ExpandArrow(isPlatformTabRowVisible) }
                        } else {
                            // Otherwise a back arrow calls upPress. AnimatedContent animates
                            // between the two icons whenever shouldShowBottomBar changes.
                            CompetraceIconButton(
                                onClick = appState::upPress,
                                icon = R.drawable.ic_arrow_back_24px,
                                contentDescription = stringResource(R.string.cd_go_back)
                            )
                        }
                    }
                },
                actions = topAppBarValues.actions
            )

            // Animated search bar
            androidx.compose.animation.AnimatedVisibility(
                visible = topAppBarValues.isSearchWidgetOpen,
                enter = scaleIn(
                    animationSpec = tween(
                        easing = FastOutSlowInEasing
                    ),
                    initialScale = 0f,
                    transformOrigin = TransformOrigin(

                        /** Basically specified where top bar search should appear from, here top bar
                         * right corner */
                        pivotFractionX = 0.9f,
                        pivotFractionY = .5f
                    )
                ) + fadeIn(
                    animationSpec = tween(
                        easing = FastOutSlowInEasing
                    ),
                    initialAlpha = 0f,
                ),
                exit = scaleOut(
                    animationSpec = tween(
                        easing = FastOutSlowInEasing
                    ),
                    targetScale = 0f,
                    transformOrigin = TransformOrigin(

                        /** Basically specified where top bar search should appear from, here top bar
                         * right corner */
                        pivotFractionX = 0.9f,
                        pivotFractionY = .5f
                    )
                ) + fadeOut(
                    animationSpec = tween(
                        easing = FastOutSlowInEasing
                    ),
                    targetAlpha = 0f,
                )

            ) { topAppBarValues.searchWidget() }

        }

        // The expanded section shows only when it is expanded and search is closed. For example,
        // expanded true with search open gives false, so it shrinks toward the top and the column
        // height animates down.
        AnimatedVisibility(
            visible = topAppBarValues.isTopAppBarExpanded && !topAppBarValues.isSearchWidgetOpen,
            enter = expandVertically(expandFrom = Alignment.Top),
            exit = shrinkVertically(shrinkTowards = Alignment.Top)
        ) {
            // This composable lambda is supplied by the current values. It is composed only while
            // it is visible or animating out.
            topAppBarValues.expandedTopAppBarContent()
        }

        // It comes last, so the connectivity indicator always sits below the bar and any expanded
        // section.
        ConnectivityStatus(isConnected = isConnectedToNetwork)
    }
}

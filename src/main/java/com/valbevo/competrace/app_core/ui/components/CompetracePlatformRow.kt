/*
 * Renders a horizontally scrolling row of filter chips, one per entry in platforms, each with that
 * entry's title and circular icon. The caller owns the selection: a chip is highlighted when its
 * position equals selectedTabIndex, and taps only report the index through onClickTab. Each change
 * of that index scrolls the row toward the chosen chip.
 */
package com.valbevo.competrace.app_core.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valbevo.competrace.app_core.util.Sites

/**
 * Pass scrollState to keep or share the scroll position; the default is remembered only for this
 * composition.
 */
@Composable
fun CompetracePlatformRow(
    selectedTabIndex: Int,
    platforms: List<Sites>,
    onClickTab: (Int) -> Unit,
    scrollState: LazyListState = rememberLazyListState()
) {
    // This is read here because CompositionLocals can only be read during composition, not inside
    // the onClick lambda.
    val feedback = LocalHapticFeedback.current
    // Keep the selected chip in view, offset slightly so the previous one stays visible
    LaunchedEffect(selectedTabIndex) {
        // The offset is in pixels, so the gap before the chip varies with screen density; a new
        // index cancels any animation still running.
        scrollState.animateScrollToItem(selectedTabIndex, -140)
    }
    // Row padding of 4dp plus each chip's 4dp side padding gives 8dp at both ends and between
    // chips.
    LazyRow(
        state = scrollState, contentPadding = PaddingValues(horizontal = 4.dp)
    ) {
        items(platforms.size) { index ->
            FilterChip(
                selected = selectedTabIndex == index,
                onClick = {
                    onClickTab(index)
                    feedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                },
                label = {
                    Text(
                        text = platforms[index].title,
                        style = MaterialTheme.typography.titleMedium
                    )
                },
                modifier = Modifier.padding(horizontal = 4.dp),
                leadingIcon = {
                    Image(
                        painter = painterResource(id = platforms[index].iconId),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .clip(CircleShape)
                            .size(24.dp),
                    )
                },
            )
        }
    }
}

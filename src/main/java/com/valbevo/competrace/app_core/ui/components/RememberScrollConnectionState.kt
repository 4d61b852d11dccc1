/*
 * Lets a bar collapse as a list scrolls. rememberScrollConnectionState owns an offset that the
 * nested-scroll connection updates before the list sees each scroll. addScrollConnection reads
 * that offset at layout time to shift and shrink the bar.
 */
package com.valbevo.competrace.app_core.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * A scroll connection that moves the offset between 0 and minus the bar's greatest height as the
 * list below scrolls, so the bar slides away on the way down and back on the way up.
 */
@Composable
fun rememberScrollConnectionState(): ScrollConnectionState {
    val maxOffset = with(LocalDensity.current) { 64.dp.toPx() }
    // The state is keyed on the pixel height, so a density change makes a fresh state and resets
    // the offset to 0.
    return remember(maxOffset) {
        val offset = mutableFloatStateOf(0f)
        ScrollConnectionState(
            topBarHeightOffset = offset,
            nestedScrollConnection = object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    offset.floatValue = (offset.floatValue + available.y).coerceIn(-maxOffset, 0f)
                    // Nothing is consumed, so the list still scrolls by the full amount while the
                    // bar moves.
                    return Offset.Zero
                }
            }
        )
    }
}

/** Shifts the content up by the offset and takes that much less height. */
fun Modifier.addScrollConnection(scrollConnectionState: ScrollConnectionState): Modifier =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // The offset is read during layout, so a change only re-lays out the bar. For example, a
        // 176-pixel bar with an offset of -100 reports 76 pixels of height and draws from y -100.
        val offset = scrollConnectionState.topBarHeightOffset.value.roundToInt()
        layout(placeable.width, (placeable.height + offset).coerceAtLeast(0)) {
            placeable.place(0, offset)
        }
    }

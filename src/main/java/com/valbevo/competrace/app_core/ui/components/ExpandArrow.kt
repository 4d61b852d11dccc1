/*
 * Two small drawing helpers: an arrow icon that rotates to show an expanded or collapsed state,
 * and a canvas shape used as a background.
 */
package com.valbevo.competrace.app_core.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.valbevo.competrace.R

/** A drop-down arrow that turns up while expanded. */
@Composable
fun ExpandArrow(expanded: Boolean, modifier: Modifier = Modifier) {
    // The angle animates between 0 and 180 degrees, so each flip of expanded plays out as a short
    // turn.
    val rotation by animateFloatAsState(if (expanded) 180f else 0f)
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_drop_down_24px),
        contentDescription = stringResource(R.string.cd_expand_arrow),
        modifier = modifier.rotate(rotation)
    )
}

/** A left-pointing arrow filling its box, drawn behind a card's rating. */
@Composable
fun BackgroundDesignArrow(color: Color) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        // For a 100 by 40 box the points are (30,0), (100,0), (100,40), (30,40) and (0,20). That
        // makes a rectangle over the right 70% with a point at the left middle.
        val path = Path().apply {
            moveTo(size.width * 0.3f, 0f)
            lineTo(size.width, 0f)
            lineTo(size.width, size.height)
            lineTo(size.width * 0.3f, size.height)
            lineTo(0f, size.height / 2)
            close()
        }
        drawPath(path, color)
    }
}

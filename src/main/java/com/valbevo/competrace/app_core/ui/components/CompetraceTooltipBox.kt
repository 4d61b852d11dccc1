/*
 * Wraps a Material 3 rich tooltip around the caller's content, giving it a fixed look: horizontal
 * padding, tertiary-container colours and a padded, semibold label-sized text line.
 */
package com.valbevo.competrace.app_core.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RichTooltipBox
import androidx.compose.material3.RichTooltipState
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBoxScope
import androidx.compose.material3.TooltipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The default state is remembered at this call site and stays private to it, so a caller that must
 * show or dismiss the tooltip itself has to create and pass its own RichTooltipState.
 */
@Composable
fun CompetraceTooltipBox(
    text: String?,
    tooltipState: RichTooltipState = remember { RichTooltipState() },
    content: @Composable TooltipBoxScope.() -> Unit
) {
    RichTooltipBox(
        tooltipState = tooltipState,
        modifier = Modifier.padding(horizontal = 8.dp),
        text = {
            if (text != null) {
                // When text is null the text slot renders nothing, but the tooltip box still wraps
                // the content rather than being skipped.
                Text(
                    text = text,
                    modifier = Modifier.padding(4.dp),
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        },
        colors = TooltipDefaults.richTooltipColors(
            containerColor = MaterialTheme.colorScheme.tertiaryContainer,
            contentColor = MaterialTheme.colorScheme.onTertiaryContainer
        ),
        content = content
    )
}

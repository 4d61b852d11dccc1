/*
 * Renders one problem as a fixed-height card. ProblemCard gathers the context, clipboard and
 * haptic handles and a rating-based color, then passes tap and long-press actions plus its text
 * and tag content to ProblemCardDesign. ProblemCardDesign owns the layout: the content fills the
 * left column and the rating sits in a narrow box on the right, over a colored arrow. Tag chip
 * clicks are not handled here; each clicked tag string goes back to the caller through
 * onClickFilterChip.
 */
package com.valbevo.competrace.problemset.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.BackgroundDesignArrow
import com.valbevo.competrace.app_core.ui.components.FilterChipScrollableRow
import com.valbevo.competrace.app_core.util.ColorUtils
import com.valbevo.competrace.app_core.util.SizeUtil
import com.valbevo.competrace.app_core.util.copyTextToClipBoard
import com.valbevo.competrace.app_core.util.loadUrl
import com.valbevo.competrace.problemset.model.CompetraceProblem

/**
 * The caller owns selectedTags and decides which chips show as selected. Tags render only when
 * problem.tags is non-null and isTagsVisible is true.
 */
@Composable
fun ProblemCard(
    problem: CompetraceProblem,
    contestName: String?,
    isTagsVisible: Boolean,
    selectedTags: Set<String>,
    onClickFilterChip: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // These composition locals are read here because the click lambdas below run outside
    // composition and cannot read them there.
    val context = LocalContext.current
    val clipboardManager: ClipboardManager = LocalClipboardManager.current
    val haptic = LocalHapticFeedback.current
    val ratingContainerColor = ColorUtils.getRatingContainerColor(problem.rating)
    // A tap passes websiteUrl to loadUrl. A long press passes the same URL to copyTextToClipBoard,
    // along with the R.string.problem_link_copied resource, the clipboard and the haptic handle.
    ProblemCardDesign(
        rating = problem.rating,
        color = ratingContainerColor,
        onClick = { context.loadUrl(problem.websiteUrl) },
        onLongClick = {
            context.copyTextToClipBoard(
                problem.websiteUrl,
                R.string.problem_link_copied,
                clipboardManager,
                haptic
            )
        },
        modifier
    ) {
        Text(
            text = "${problem.index}. ${problem.name}",
            modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleLarge.copy(fontSize = 18.sp)
        )
        // With tags hidden, the contest name may use two lines instead of one. This fills the
        // space the chip row would take, since the card height does not change.
        Text(
            text = contestName.toString(),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isTagsVisible) 1 else 2,
            style = MaterialTheme.typography.bodyMedium
        )
        problem.tags?.let {
            if (isTagsVisible) {
                FilterChipScrollableRow(
                    list = it,
                    selectedItemsSet = selectedTags,
                    onClickFilterChip = onClickFilterChip
                )
            }
        }
    }
}

/**
 * The opt-in is needed because combinedClickable is marked experimental in the foundation library.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProblemCardDesign(
    rating: Int?,
    color: Color,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The height is based on the default filter chip height plus 24 dp, so the fixed card height
    // follows the chip row's size.
    val height = SizeUtil.getCardHeight(1, 1, (24.dp + FilterChipDefaults.Height))
    // The padding comes before combinedClickable, so the outer 4 dp margin does not respond to
    // taps or long presses.
    Card(
        modifier = modifier
            .padding(4.dp)
            .fillMaxWidth()
            .height(height)
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick
            )
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // This column is the only weighted child of the row. It therefore takes all the width
            // left after the fixed-width rating box, whatever its weight value.
            Column(
                modifier = Modifier
                    .weight(0.85f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                content()
            }

            // The width comes from SizeUtil for the bodyMedium font size and 4 digits. This
            // matches the bodyMedium-based style of the rating text below.
            Box(
                modifier = Modifier
                    .width(SizeUtil.getTextWidthInDp(fontSize = MaterialTheme.typography.bodyMedium.fontSize, digits = 4))
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // Box stacks its children in order, so the arrow is drawn first and the rating row
                // is painted on top of it.
                BackgroundDesignArrow(color)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = rating.toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                    )
                }
            }
        }
    }
}

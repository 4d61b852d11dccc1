/*
 * Renders the two filter chips from values the caller passes in. It keeps no state of its own, and
 * a click only calls back so the caller can show the matching bottom sheet.
 */
package com.valbevo.competrace.problemset.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valbevo.competrace.R
import com.valbevo.competrace.problemset.model.ProblemSetScreenState.Companion.FULL_RATING_RANGE

/**
 * The filter chips above the problem list: the rating range, and the number of selected tags
 * while tags are visible. Each chip opens its bottom sheet and shows as selected while its filter
 * narrows the list.
 */
@Composable
fun ProblemSetFilterRow(
    onRatingFilterClick: () -> Unit,
    onTagFilterClick: () -> Unit,
    ratingRangeValue: IntRange,
    selectedTags: Set<String>,
    isTagsVisible: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Selected for any range except 800..3500: the full range shows "800-3500" unselected,
        // while 1200..1600 shows "1200-1600" selected.
        FilterChip(
            selected = ratingRangeValue != FULL_RATING_RANGE,
            onClick = onRatingFilterClick,
            label = {
                Text(text = "${stringResource(R.string.rating_range)}: ${ratingRangeValue.first}-${ratingRangeValue.last}")
            },
            trailingIcon = { Box(content = ComposableSingletonsProblemSetFilterRowKt.ratingDropDownIcon) }
        )
        // Hiding the chip leaves selectedTags as they are; the view model filters by them whatever
        // showTags is.
        if (isTagsVisible) {
            // With {dp, math} selected, the label shows a count of 2.
            FilterChip(
                selected = selectedTags.isNotEmpty(),
                onClick = onTagFilterClick,
                label = { Text(text = "${stringResource(R.string.tags)} (${selectedTags.size})") },
                trailingIcon = { Box(content = ComposableSingletonsProblemSetFilterRowKt.tagsDropDownIcon) }
            )
        }
    }
}

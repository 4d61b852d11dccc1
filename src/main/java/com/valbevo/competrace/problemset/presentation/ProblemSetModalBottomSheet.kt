/*
 * Holds the two filter sheets of the problem set screen. Both are stateless: they show the values
 * passed in and report each change through callbacks. Each sheet is composed only while isVisible;
 * dismissing one only calls onDismissRequest, and the sheet goes away once the caller passes
 * isVisible false. The rating slider spans 800 to 3500 with (3500 − 800) / 100 − 1 = 26 inner
 * steps, i.e. 28 stops 100 apart, and a dragged value such as 1199.6 rounds to 1200.
 */
package com.valbevo.competrace.problemset.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valbevo.competrace.R
import com.valbevo.competrace.problemset.model.ProblemSetScreenState.Companion.FULL_RATING_RANGE
import com.valbevo.competrace.problemset.model.ProblemSetScreenState.Companion.RATING_STEP
import kotlin.math.roundToInt

/**
 * Picks the rating range with a slider in steps of 100; each change is applied at once, and reset
 * brings back the whole range. Shown only while isVisible.
 */
@Composable
fun RatingModalBottomSheet(
    isVisible: Boolean,
    onDismissRequest: () -> Unit,
    ratingRangeValue: IntRange,
    updateRatingRange: (Int, Int) -> Unit,
) {
    // Returning early drops the sheet from composition, so the remembered sheet state is created
    // anew each time it opens.
    if (!isVisible) return
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = rememberModalBottomSheetState()
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Text(
                text = stringResource(R.string.rating_range),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold)
            )
            // The labels show the range the caller holds, so they follow the slider only after
            // updateRatingRange has changed that range.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(text = "${stringResource(R.string.from)}: ${ratingRangeValue.first}")
                Text(text = "${stringResource(R.string.to)}: ${ratingRangeValue.last}")
            }
            // The slider snaps to the steps, so the rounded values are multiples of 100.
            RangeSlider(
                value = ratingRangeValue.first.toFloat()..ratingRangeValue.last.toFloat(),
                onValueChange = { updateRatingRange(it.start.roundToInt(), it.endInclusive.roundToInt()) },
                valueRange = FULL_RATING_RANGE.first.toFloat()..FULL_RATING_RANGE.last.toFloat(),
                steps = (FULL_RATING_RANGE.last - FULL_RATING_RANGE.first) / RATING_STEP - 1
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Reset passes 800 and 3500, which unselects the rating chip and lets unrated
                // problems back into the list.
                TextButton(
                    onClick = { updateRatingRange(FULL_RATING_RANGE.first, FULL_RATING_RANGE.last) },
                    content = ComposableSingletonsProblemSetModalBottomSheetKt.ratingResetLabel
                )
            }
        }
    }
}

/**
 * Lists every tag of the problem set as a chip that selects or unselects it; reset unselects them
 * all. Shown only while isVisible.
 */
@Composable
fun TagModalBottomSheet(
    isVisible: Boolean,
    onDismissRequest: () -> Unit,
    allTags: List<String>,
    selectedTags: Set<String>,
    updateSelectedTags: (String) -> Unit,
    clearSelectedTags: () -> Unit,
) {
    if (!isVisible) return
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = rememberModalBottomSheetState()
    ) {
        // Three items: the header, every tag chip in one FlowRow, and the reset row.
        LazyColumn(contentPadding = PaddingValues(horizontal = 16.dp)) {
            item(content = ComposableSingletonsProblemSetModalBottomSheetKt.tagsHeader)
            item {
                // The chips sit in a single lazy item, so every tag chip is composed at once, in
                // the order of allTags.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each click passes the tag to updateSelectedTags, which selects or unselects
                    // it depending on whether it is in selectedTags.
                    allTags.forEach { tag ->
                        FilterChip(
                            selected = tag in selectedTags,
                            onClick = { updateSelectedTags(tag) },
                            label = { Text(text = tag, style = MaterialTheme.typography.bodySmall) }
                        )
                    }
                }
            }
            item {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // Clearing empties selectedTags in one call instead of toggling each tag.
                    TextButton(
                        onClick = clearSelectedTags,
                        content = ComposableSingletonsProblemSetModalBottomSheetKt.tagsResetLabel
                    )
                }
            }
        }
    }
}
